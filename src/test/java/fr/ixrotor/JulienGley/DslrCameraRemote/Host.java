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
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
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

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.keywords.DateTime;
import anywheresoftware.b4a.keywords.LayoutBuilder;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;
import anywheresoftware.b4a.objects.preferenceactivity;
import anywheresoftware.b4a.phone.Phone;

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
     * The static state of the app and its runtime as the classes first had it. Robolectric keeps
     * loaded classes from one test to the next, where Android would start a new process: each new
     * Host puts these back.
     */
    private static final Map<Field, Object> initialStatics = snapshot(main.class, starter.class, photo.class,
            remote.class, ble.class, lapse.class, setwifi.class, resourcemanager.class, BA.class, BALayout.class,
            Msgbox.class, Common.class, DateTime.class, LayoutBuilder.class, ViewWrapper.class,
            preferenceactivity.class, ServiceHelper.StarterHelper.class, Phone.PhoneWakeState.class);

    public Host() {
        try {
            for (Map.Entry<Field, Object> e : initialStatics.entrySet())
                e.getKey().set(null, e.getValue());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    private static Map<Field, Object> snapshot(Class<?>... classes) {
        Map<Field, Object> values = new LinkedHashMap<>();
        try {
            for (Class<?> c : classes)
                for (Field f : c.getDeclaredFields())
                    if (Modifier.isStatic(f.getModifiers()) && !Modifier.isFinal(f.getModifiers())) {
                        f.setAccessible(true);
                        values.put(f, f.get(null));
                    }
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        return values;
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

    /** Opens the button's popup menu, clicks the row with this title and runs what follows. */
    public PopupWindow choose(ViewWrapper<?> button, String title) {
        button.getObject().performClick();
        PopupWindow popup = shadowOf((Application) RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        ViewGroup rows = (ViewGroup) ((ViewGroup) popup.getContentView()).getChildAt(0);
        for (int i = 0; i < rows.getChildCount(); i++)
            if (((TextView) rows.getChildAt(i)).getText().toString().equals(title))
                rows.getChildAt(i).performClick();
        settle();
        return popup;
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
