/*
 * Exercises main's light and sound triggers. Light readings reach every listener registered with
 * Robolectric's sensor manager. Sound comes from a fake audio source read on the app's recording
 * thread. fired detects a shot by checking photo's shot timer and the pnshoot panel, then clearing
 * both, so each call sees only shots since the last one. The sound thread is kept in reader so the
 * test and the @After hook can join it.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.media.AudioRecord;
import android.view.MotionEvent;

import java.time.Duration;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowAudioRecord;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowSensorManager;

import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.ViewWrapper;

/** The light and sound triggers. */
@RunWith(RobolectricTestRunner.class)
public class TriggerTest {
    private final Host host = new Host();
    /**
     * A light sensor that launchWithLightSensor registers before main starts, so the app finds
     * one.
     */
    private final Sensor sensor = ShadowSensor.newInstance(Sensor.TYPE_LIGHT);
    private ShadowSensorManager sensors;
    private main m;
    /**
     * volatile because the audio source sets it on the recording thread while the test thread
     * reads it.
     */
    private volatile Thread reader;

    @After
    public void stopReader() throws InterruptedException {
        if (reader != null) {
            main._recordingthread.Interrupt();
            reader.join(2000);
        }
    }

    @Test
    public void lightReadingsCalibrateThenOneOverTheThresholdFiresOneShot() {
        launchWithLightSensor();
        host.choose(m._btntrigger, "Light");
        assertTrue(m._pnsensor.getVisible());
        assertFalse(m._btnshoot.getEnabled());
        click(m._lbstart);
        light(100); // calibrates: a full bar is 200
        assertFalse(fired());
        light(150);
        // 150 on a full bar of 200 is three quarters of a bar that is 8/10 of img's width. For an
        // img 1000 wide, that is 1000 * 8 / 10 * 3 / 4 = 600.
        assertEquals(m._img.getWidth() * 8 / 10 * 3 / 4, m._pnprogress.getWidth());
        assertTrue(fired());
        // Black text on lbstart marks the trigger as disarmed after its shot.
        assertEquals(Colors.Black, m._lbstart.getTextColor());
        light(190);
        // 190 is also over the threshold, but without repeat the trigger stays disarmed.
        assertFalse(fired());
    }

    @Test
    public void lightRules() {
        launchWithLightSensor();
        host.choose(m._btntrigger, "Light");
        click(m._lbstart);
        // lbrepeat keeps the trigger armed after a shot, and lbsup makes it fire only below the
        // threshold.
        click(m._lbrepeat);
        click(m._lbsup);
        light(300);
        // Clicking the sensor image makes the next reading recalibrate. The 300 before it had set
        // a full bar of 600.
        click(m._imgsensor);
        light(100); // recalibrates (a full bar is 200) instead of firing below 600 / 2
        light(190); // above, but lbsup fires only below
        // At progress 0, a reading of 0 equals the threshold without being below it, so nothing
        // fires.
        m._sb1.getObject().setProgress(0);
        light(0); // level equal to the threshold
        assertFalse(fired());
        // Progress back at 50 gives the halfway threshold (100 on a bar of 200), so 40 fires. With
        // repeat on, lbstart does not turn black.
        m._sb1.getObject().setProgress(50);
        light(40);
        assertTrue(fired());
        assertNotEquals(Colors.Black, m._lbstart.getTextColor());

        host.choose(m._btnaction, "Time lapse"); // a new action sets the trigger to Manual
        host.choose(m._btntrigger, "Light");
        light(100);
        light(40);
        host.settle();
        // With Time lapse as the action, a light trigger starts the lapse rather than a shot, once
        // settle runs the posted work.
        assertTrue(lapse._running);
        host.choose(m._btnaction, "Shoot");
        host.choose(m._btntrigger, "Light");
        light(100);
        light(40); // below, but the lapse runs
        assertFalse(fired());

        host.choose(m._btnaction, "Time lapse"); // the listener stops at the next reading
        assertFalse(sensors.getListeners().isEmpty());
        light(40);
        assertTrue(sensors.getListeners().isEmpty());
        // A touch on the shoot button while the lapse runs stops it.
        m._btnshoot.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        assertFalse(lapse._running);
    }

    @Test
    public void soundPeaksFireAShotAndATriggerChangeEndsTheThread() throws Exception {
        // Each read happens on the app's recording thread. The source records that thread, paces
        // reads with a 10 ms sleep, and writes one loud sample per buffer.
        ShadowAudioRecord.setSourceProvider(record -> new ShadowAudioRecord.AudioRecordSource() {
            @Override
            public int readInShortArray(short[] data, int offset, int size, boolean blocking) {
                reader = Thread.currentThread();
                try {
                    Thread.sleep(10);
                } catch (InterruptedException e) {
                    // asked to stop: the loop sees the flag after this read
                }
                data[offset + size / 2] = -6000; // 75 % of the scale 8000
                return size;
            }
        });
        m = host.launch();
        // Keeps frames from advancing the clock, since photo's timer would otherwise tick on its
        // own during settle.
        ShadowChoreographer.setFrameDelay(Duration.ZERO); // else each frame moves the clock: photo's timer ticks
        click(m._lbstart);
        host.choose(m._btntrigger, "Sound");
        assertTrue(main._recordingthread.getRunning());
        boolean fired = false;
        // Polls for up to about 2 s of real time. The peak is raised on the recording thread and
        // posted to the main looper, as BA.raiseEventFromDifferentThread does, and settle runs it.
        for (int i = 0; i < 200 && !fired; i++) {
            Thread.sleep(10);
            host.settle();
            fired = fired();
        }
        assertTrue(fired);
        assertEquals(Colors.Black, m._lbstart.getTextColor());

        // Switching to Manual must end the recording loop within 2 s. settle then lets the main
        // thread handle its end before running and the recorder state are checked.
        host.choose(m._btntrigger, "Manual");
        reader.join(2000);
        assertFalse(reader.isAlive());
        host.settle();
        assertFalse(main._recordingthread.getRunning());
        assertEquals(AudioRecord.RECORDSTATE_STOPPED, main._audiorecorder.GetRecordingState());
    }

    private void launchWithLightSensor() {
        sensors = shadowOf((SensorManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.SENSOR_SERVICE));
        sensors.addSensor(sensor);
        m = host.launch();
    }

    private void click(ViewWrapper<?> view) {
        view.getObject().performClick();
        host.settle();
    }

    private void light(float lux) {
        sensors.sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(sensor).setValues(new float[] { lux }).build());
    }

    /** Whether a shot fired (photo's timer armed, pnshoot shown) since the last call. */
    private boolean fired() {
        boolean fired = photo._shoottimer.getEnabled() && m._pnshoot.getVisible();
        // Clearing both lets the next call report only new shots and keeps photo's timer from
        // acting on this one.
        photo._shoottimer.setEnabled(false);
        m._pnshoot.setVisible(false);
        return fired;
    }
}
