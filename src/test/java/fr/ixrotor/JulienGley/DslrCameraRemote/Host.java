package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.Intent;
import android.app.AlertDialog;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;

import java.time.Duration;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.Map;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.shadows.ShadowApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Plays Android's part under Robolectric, which records started services and activities but
 * creates none: it creates them, delivers their starts and stops, and pauses and resumes the
 * activity below another one.
 */
public class Host {
    final Map<Class<?>, ServiceController<? extends Service>> services = new LinkedHashMap<>();
    final ArrayList<ActivityController<? extends Activity>> activities = new ArrayList<>();
    private int startId;

    /**
     * Starts a new process: Robolectric keeps the app's classes from one test to the next, so the
     * modules' statics are put back as a fresh process has them (its process globals run again).
     */
    public Host() {
        main.processBA = setwifi.processBA = starter.processBA = photo.processBA = remote.processBA = null;
        ble.processBA = lapse.processBA = null;
        main.mostCurrent = null;
        setwifi.mostCurrent = null;
        starter.mostCurrent = null;
        photo.mostCurrent = null;
        remote.mostCurrent = null;
        ble.mostCurrent = null;
        lapse.mostCurrent = null;
        main.isFirst = setwifi.isFirst = true;
        main.afterFirstLayout = setwifi.afterFirstLayout = false;
        anywheresoftware.b4a.BA.applicationContext = null; // else the first test's preferences stay
        anywheresoftware.b4a.objects.ServiceHelper.StarterHelper.waitForLayout = null;
        try {
            java.lang.reflect.Field run = main.class.getDeclaredField("processGlobalsRun");
            run.setAccessible(true);
            run.setBoolean(null, false);
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        }
    }

    /** Launches main as the launcher would and runs until its screen is up. */
    public main launch() {
        activities.add(Robolectric.buildActivity(main.class).setup());
        settle();
        return main.mostCurrent;
    }

    /** Runs the main looper and the host's part until nothing more is due now. */
    public void settle() {
        do {
            shadowOf(Looper.getMainLooper()).idle();
        } while (deliver());
    }

    /** Lets ms of time pass, in small steps, doing the host's part at each. */
    public void run(long ms) {
        for (long t = 0; t < ms; t += 5) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(5));
            settle();
        }
    }

    /**
     * Answers the next modal dialog with a click on its button, posted now and due after ms, so
     * that it runs inside the dialog's own wait.
     */
    public void answer(final int button, long ms) {
        new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
            @Override
            public void run() {
                ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
            }
        }, ms);
    }

    /** A finger swiping dx pixels across the view in 50 ms. */
    public void fling(View view, float dx) {
        long t = SystemClock.uptimeMillis();
        float x = view.getWidth() / 2f - dx / 2, y = view.getHeight() / 2f;
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
        for (int i = 1; i <= 5; i++)
            view.dispatchTouchEvent(MotionEvent.obtain(t, t + i * 10, MotionEvent.ACTION_MOVE, x + dx * i / 5, y, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x + dx, y, 0));
    }

    public Activity top() {
        return activities.get(activities.size() - 1).get();
    }

    @SuppressWarnings("unchecked")
    private boolean deliver() {
        ShadowApplication app = shadowOf((Application) RuntimeEnvironment.getApplication());
        boolean any = false;
        Intent intent;
        while ((intent = app.getNextStartedService()) != null) {
            any = true;
            Class<? extends Service> cls = (Class<? extends Service>) classOf(intent);
            ServiceController<? extends Service> service = services.get(cls);
            if (service == null) {
                service = Robolectric.buildService(cls, intent).create();
                services.put(cls, service);
            }
            service.withIntent(intent).startCommand(0, ++startId);
        }
        while ((intent = app.getNextStoppedService()) != null) {
            ServiceController<? extends Service> service = services.remove(classOf(intent));
            if (service != null) {
                any = true;
                service.destroy();
            }
        }
        while ((intent = app.getNextStartedActivity()) != null) {
            any = true;
            activities.get(activities.size() - 1).pause().stop();
            activities.add(Robolectric.buildActivity((Class<? extends Activity>) classOf(intent), intent).setup());
        }
        if (activities.size() > 1 && top().isFinishing()) {
            any = true;
            activities.remove(activities.size() - 1).pause().stop().destroy();
            activities.get(activities.size() - 1).restart().resume();
        }
        return any;
    }

    private static Class<?> classOf(Intent intent) {
        try {
            return Class.forName(intent.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new RuntimeException(e);
        }
    }
}
