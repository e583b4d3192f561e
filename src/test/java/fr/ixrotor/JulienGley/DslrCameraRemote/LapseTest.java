package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.time.Duration;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.objects.LabelWrapper;

/** The time lapse and its wheels. */
@RunWith(RobolectricTestRunner.class)
public class LapseTest {
    final Host host = new Host();
    main m;

    /** Launches main and chooses Time lapse in the action popup as a user does. */
    private void lapseMode() {
        m = host.launch();
        host.choose(m._btnaction, "Time lapse");
    }

    /** Clicks the first view under the group whose text is the given one. */
    private static boolean click(View v, String text) {
        if (v instanceof TextView && ((TextView) v).getText().toString().equals(text))
            return v.performClick();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            if (click(((ViewGroup) v).getChildAt(i), text))
                return true;
        return false;
    }

    /** Clicks the label, turns its wheels to the values and clicks the button. */
    private String wheel(LabelWrapper label, clswheel w, String button, int... values) {
        label.getObject().performClick();
        for (int i = 0; i < values.length; i++)
            w._wheels[i].setValue(values[i]);
        assertTrue(click(w._pnwheel.getObject(), button));
        return label.getText();
    }

    /** Sets the four values with the wheels and touches btnshoot. */
    private void lapse(int[] delay, int[] bulb, int[] interval, int shots) {
        wheel(m._lbms, m._delaywheel, "OK", delay);
        wheel(m._lbmsm, m._bulbwheel, "OK", bulb);
        wheel(m._lbhms, m._intervalwheel, "OK", interval);
        wheel(m._lbshots, m._shotswheel, "OK", 0, 0, 0, 0, shots);
        touch();
    }

    private void touch() {
        long t = SystemClock.uptimeMillis();
        m._btnshoot.getObject().dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 5, 5, 0));
        host.settle();
    }

    /**
     * The shots while ms pass: with no IR emitter photo sends nothing and leaves its timer on, so a
     * shot is seen as lapse arming photo's timer, turned off here as a sent shot would.
     */
    private int shots(long ms) {
        int n = 0;
        for (long t = 0; t < ms; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1));
            if (photo._shoottimer.getEnabled()) {
                n++;
                photo._shoottimer.setEnabled(false);
            }
        }
        return n;
    }

    private String labels() {
        return Arrays.asList(m._lbms.getText(), m._lbmsm.getText(), m._lbhms.getText(), m._lbshots.getText()).toString();
    }

    @Test
    public void wheelsSetALapseThatCountsDownShootsAndFinishes() {
        lapseMode();
        assertTrue(m._pnlapse.getVisible());
        assertEquals("00:02", wheel(m._lbms, m._delaywheel, "OK", 0, 2));
        assertEquals("00:01", wheel(m._lbmsm, m._bulbwheel, "OK", 0, 1, 0));
        assertEquals("00:03", wheel(m._lbhms, m._intervalwheel, "OK", 0, 3));
        assertEquals("00002", wheel(m._lbshots, m._shotswheel, "OK", 0, 0, 0, 0, 2));

        touch();
        assertTrue(lapse._running);
        assertTrue(m._pnshoot.getVisible());
        assertEquals(0, shots(1500));
        assertEquals("[00:01, 00:01, 00:03, 00002]", labels());
        // each shot opens the bulb and closes it a second later
        assertEquals(2, shots(2000));
        assertEquals("1", m._lbshots.getText());
        assertEquals(2, shots(4000));
        assertFalse(lapse._running);
        assertFalse(m._pnshoot.getVisible());
        assertEquals("[00:02, 00:01, 00:03, 00002]", labels());
        assertEquals("00:00", lapse._bulbtime);
        assertEquals(0, shots(5000));
    }

    @Test
    public void wheelCancelAndTheBulbWithMilliseconds() {
        lapseMode();
        assertEquals("00:01:250", wheel(m._lbmsm, m._bulbwheel, "OK", 0, 1, 25));
        assertEquals("00:01:250", wheel(m._lbmsm, m._bulbwheel, "Cancel", 1, 2, 3));
        // the wheels start again from the label's value
        wheel(m._lbmsm, m._bulbwheel, "Cancel");
        assertEquals(25, m._bulbwheel._wheels[2].getValue());
        lapse(new int[] {0, 0}, new int[] {0, 1, 25}, new int[] {0, 1}, 1);
        // the bulb opens at once and closes 1.25 s later
        assertEquals(1, shots(1200));
        assertEquals(1, shots(100));
        assertEquals(0, shots(2000));
        assertFalse(lapse._running);
    }

    @Test
    public void resumeRestoresTheCountdownAndASecondTouchFinishesEarly() {
        lapseMode();
        lapse(new int[] {0, 5}, new int[] {0, 0, 0}, new int[] {0, 10}, 3);
        assertEquals(0, shots(1500));
        host.activities.get(0).pause();
        host.settle();
        assertEquals(0, shots(1000));
        assertEquals("00:04", m._lbms.getText());
        host.activities.get(0).resume();
        host.settle();
        assertEquals("[00:03, 00:00, 00:10, 00003]", labels());
        assertTrue(m._pnshoot.getVisible());
        touch();
        assertFalse(lapse._running);
        assertFalse(m._pnshoot.getVisible());
        assertEquals("[00:05, 00:00, 00:10, 00003]", labels());
        assertEquals(0, shots(6000));
    }

    @Test
    public void zeroBulbAndIntervalAndTheExtraSecondOnlyOnTheFirstCountdown() {
        lapseMode();
        // a "00:00" bulb shoots once a cycle; the delay is counted once, then each interval
        lapse(new int[] {0, 2}, new int[] {0, 0, 0}, new int[] {0, 1}, 3);
        assertEquals(0, shots(1995));
        for (int i = 0; i < 3; i++)
            assertEquals(1, shots(1000));
        assertFalse(lapse._running);
        // a "00:00" delay and interval shoot at once
        lapse(new int[] {0, 0}, new int[] {0, 0, 0}, new int[] {0, 0}, 2);
        assertEquals(2, shots(10));
        assertFalse(lapse._running);
    }
}
