/*
 * Drives main's link, action, trigger and model menus through Host and checks the saved
 * preferences, labels, panels and the services Host lists as running. Infrared shots go to a
 * binder stub that records each transmit's carrier and pattern in sent and its simulated time in
 * times. Each shot test calls emitter before host.launch. Pause and resume go through Host's first
 * activity and are followed by settle, so that posted work runs.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.hardware.IConsumerIrService;
import android.os.SystemClock;
import android.os.Vibrator;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowPowerManager;
import org.robolectric.shadows.ShadowServiceManager;
import org.robolectric.shadows.ShadowToast;

import anywheresoftware.b4a.objects.ViewWrapper;

/** The settings menus, the infrared shot, pause and resume. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private final Host host = new Host();
    private final ArrayList<String> sent = new ArrayList<>(); // "frequency [pattern]"
    /**
     * Uptime of each transmit, in step with sent, so the gap between two sends can be measured on
     * Robolectric's clock rather than wall time.
     */
    private final ArrayList<Long> times = new ArrayList<>();

    /** A fake IR emitter recording each transmit; registered before main starts. */
    private void emitter() {
        // Replaces the system consumer IR service with a stub. hasIrEmitter returning true lets
        // the app take the infrared path, and the carrier frequency list is empty.
        ShadowServiceManager.addBinderService(Context.CONSUMER_IR_SERVICE, IConsumerIrService.class,
                new IConsumerIrService.Stub() {
                    public boolean hasIrEmitter() { return true; }
                    public int[] getCarrierFrequencies() { return new int[0]; }
                    public void transmit(String pkg, int frequency, int[] pattern) {
                        sent.add(frequency + " " + Arrays.toString(pattern));
                        times.add(SystemClock.uptimeMillis());
                    }
                });
    }

    /**
     * A single ACTION_DOWN at (5, 5) is enough to start a shot; no ACTION_UP follows.
     */
    private void touch(main m) {
        m._btnshoot.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /**
     * The assertions compare these as ordered lists, so they also fix the order in which Host's
     * map yields its service classes.
     */
    private java.util.List<Class<?>> services() {
        return new ArrayList<>(host.services.keySet());
    }

    /**
     * The duration of the last vibration as recorded by Robolectric's vibrator shadow; the shot
     * tests expect 25 ms.
     */
    private long vibrated() {
        return shadowOf((Vibrator) RuntimeEnvironment.getApplication().getSystemService(Context.VIBRATOR_SERVICE))
                .getMilliseconds();
    }

    @Test
    public void linkMenuSavesTheLinkAndSwitchesServices() {
        main m = host.launch();
        // choose returns the popup, which must already be closed once an item is picked. Bluetooth
        // is saved, shown in lblink, and swaps the link service to ble.
        assertFalse(host.choose(m._btnlink, "Bluetooth").isShowing());
        assertEquals("Bluetooth", main._prefs.GetString("link"));
        assertEquals("Bluetooth", m._lblink.getText());
        assertEquals(Arrays.asList(starter.class, photo.class, ble.class), services());
        host.choose(m._btnlink, "Wifi");
        assertEquals("Wifi", main._prefs.GetString("link"));
        assertEquals("Wifi", m._lblink.getText());
        assertEquals(Arrays.asList(starter.class, photo.class, remote.class), services());
        // Pausing stops remote so its socket does not outlive the test; settle runs what the pause
        // posted.
        host.activities.get(0).pause(); // stops remote and its socket
        host.settle();
    }

    @Test
    public void actionTriggerAndModelMenusApplyTheirRules() {
        main m = host.launch();
        // Delayed shows the 2 s delay in lbaction. Light then shows the sensor panel and disables
        // the manual shoot button.
        host.choose(m._btnaction, "Delayed");
        assertEquals("2s", m._lbaction.getText());
        host.choose(m._btntrigger, "Light");
        assertTrue(m._pnsensor.getVisible());
        assertFalse(m._btnshoot.getEnabled());
        // Choosing a model also resets the trigger to Manual, which enables the shoot button
        // again.
        host.choose(m._btnmodel, "Sony");
        assertEquals("Sony", main._prefs.GetString("model"));
        assertEquals("Manual", main._prefs.GetString("trigger"));
        assertTrue(m._btnshoot.getEnabled());
        host.choose(m._btnaction, "Time lapse");
        assertTrue(m._pnlapse.getVisible());
    }

    @Test
    public void canonShotReachesTheEmitterAndVibrates() {
        emitter();
        main m = host.launch();
        // Canon is the default model, so no menu choice is needed before touching.
        touch(m);
        assertTrue(m._pnshoot.getVisible());
        assertTrue(photo._shoottimer.getEnabled());
        // Ten simulated milliseconds are enough for photo's shot timer to send once, vibrate, hide
        // pnshoot and stop itself.
        host.run(10);
        // The recorded text is the carrier followed by the pattern array, so the frequency and
        // every duration are checked at once.
        assertEquals(Arrays.asList("32898 [352, 7330, 352, 7330, 10, 10000, 10, 10000]"), sent);
        assertEquals(25, vibrated());
        assertFalse(m._pnshoot.getVisible());
        assertFalse(photo._shoottimer.getEnabled());
    }

    @Test
    public void sonySendsThreeTimesAndDelayHasNoNikonCode() {
        emitter();
        main m = host.launch();
        host.choose(m._btnmodel, "Sony");
        touch(m);
        // 50 ms covers all three Sony sends. Each send carries the same 40000 Hz code, and only
        // the opening durations are checked.
        host.run(50);
        assertEquals(3, sent.size());
        for (String code : sent)
            assertTrue(code.startsWith("40000 [2320, 650, 1175, 650, 575,"));
        // 10 ms apart; the second send also waits for the frame that hides the pressed image
        assertTrue(times.get(1) - times.get(0) >= 10);
        assertEquals(10, times.get(2) - times.get(1));
        assertEquals(25, vibrated());
        // With the Delayed action, Nikon has no code to send. The count stays at 3, and a toast
        // ending in Nikon is shown instead.
        host.choose(m._btnaction, "Delayed");
        host.choose(m._btnmodel, "Nikon");
        touch(m);
        host.run(50);
        assertEquals(3, sent.size());
        assertTrue(ShadowToast.getTextOfLatestToast().endsWith(" Nikon"));
    }

    @Test
    public void infraredWithoutAnEmitterShowsSorryAndResetsTheTrigger() {
        // Set before launch, so the app finds no IR service from its start.
        ShadowServiceManager.setServiceAvailability(Context.CONSUMER_IR_SERVICE, false);
        main m = host.launch();
        host.choose(m._btnlink, "Bluetooth");
        host.choose(m._btntrigger, "Light");
        // Presses the positive button of the dialog left open by choosing Light on the Bluetooth
        // link.
        host.answer(DialogInterface.BUTTON_POSITIVE, 0);
        // Infrared without an emitter shows the Sorry dialog, keeps the link on Bluetooth and sets
        // the trigger back to Manual.
        host.choose(m._btnlink, "Infrared");
        ShadowAlertDialog dialog = shadowOf((AlertDialog) ShadowAlertDialog.getLatestDialog());
        assertEquals("Infrared is not supported on this device", dialog.getMessage().toString());
        assertEquals("Sorry...", dialog.getTitle().toString());
        assertEquals("Bluetooth", main._prefs.GetString("link"));
        assertEquals("Manual", main._prefs.GetString("trigger"));
    }

    @Test
    public void pauseStopsTheServicesAndResumeStartsPhotoAgain() {
        main m = host.launch();
        host.choose(m._btnlink, "Bluetooth");
        // Armed by hand so the test can see pause disable it.
        main._timer1.setEnabled(true);
        host.activities.get(0).pause();
        host.settle();
        assertEquals(Arrays.asList(starter.class), services());
        assertFalse(main._timer1.getEnabled());
        // Releasing it first means isHeld after resume can only be true if resume acquired a wake
        // lock again.
        ShadowPowerManager.getLatestWakeLock().release();
        host.activities.get(0).resume();
        host.settle();
        // After resume the link's ble service comes back before photo, an order unlike the one at
        // launch.
        assertEquals(Arrays.asList(starter.class, ble.class, photo.class), services());
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
    }
}
