// Stand-in for the B4A core runtime class BA, written from its callers in this app: a module's
// subs by name, events with their sender, the main-thread handler and the small conversions.
package anywheresoftware.b4a;

import android.app.Activity;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import java.lang.ref.WeakReference;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.HashMap;
import java.util.Locale;

public class BA {
    public static Context applicationContext;
    public static final Handler handler = new Handler(Looper.getMainLooper());
    public static final Locale cul = Locale.US;

    public final Context context;
    public final BALayout vg;
    public final Activity activity;
    public final String className;
    public final BA processBA;
    public final SharedProcessBA sharedProcessBA;
    public HashMap<String, Method> htSubs;
    public Service service;

    /** State that a module's process BA shares with its activity BAs. */
    public static class SharedProcessBA {
        public WeakReference<BA> activityBA;
        Object sender;
        boolean paused = true;
        Exception lastException;
    }

    /** A list whose items can be read by index. */
    public interface IterableList {
        int getSize();

        Object Get(int index);
    }

    public BA(Context context, BALayout vg, BA processBA, String packageName, String className) {
        if (applicationContext == null)
            applicationContext = context.getApplicationContext();
        this.context = context;
        this.vg = vg;
        this.activity = context instanceof Activity ? (Activity) context : null;
        this.className = className;
        this.processBA = processBA;
        this.sharedProcessBA = processBA == null ? new SharedProcessBA() : processBA.sharedProcessBA;
        this.htSubs = processBA == null ? new HashMap<String, Method>() : processBA.htSubs;
    }

    /**
     * Always false in this stub, so callers never take their debug-shell branch, unlike the B4A
     * runtime, which reports whether the app runs in its debug shell mode.
     */
    public static boolean isShellModeRuntimeCheck(BA ba) {
        return false;
    }

    public static void LogInfo(String msg) {
        Log.i("B4A", msg);
    }

    public void loadHtSubs(Class<?> cls) {
        for (Method m : cls.getDeclaredMethods()) {
            if (Modifier.isStatic(m.getModifiers()) && m.getName().startsWith("_"))
                htSubs.put(m.getName().substring(1).toLowerCase(cul), m);
        }
    }

    public boolean subExists(String sub) {
        return htSubs.containsKey(sub.toLowerCase(cul));
    }

    public void setActivityPaused(boolean paused) {
        sharedProcessBA.paused = paused;
    }

    public boolean isActivityPaused() {
        return sharedProcessBA.paused;
    }

    public Object raiseEvent(Object sender, String event, Object... params) {
        return raiseEvent2(sender, false, event, false, params);
    }

    /** Calls the sub named by the event, when it exists and the module is not paused. */
    public Object raiseEvent2(Object sender, boolean allowDuringPause, String event, boolean throwErrorIfMissing,
            Object... params) {
        Method m = htSubs.get(event.toLowerCase(cul));
        if (m == null) {
            if (throwErrorIfMissing)
                throw new RuntimeException("Sub " + event + " was not found.");
            return null;
        }
        if (!allowDuringPause && sharedProcessBA.paused)
            return null;
        Object previous = sharedProcessBA.sender;
        sharedProcessBA.sender = sender;
        try {
            return m.invoke(null, params == null ? new Object[0] : params);
        } catch (InvocationTargetException e) {
            Throwable cause = e.getCause();
            throw cause instanceof RuntimeException ? (RuntimeException) cause : new RuntimeException(cause);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        } finally {
            sharedProcessBA.sender = previous;
        }
    }

    /** Raises the event on the main thread, after the current message. */
    public void raiseEventFromDifferentThread(final Object sender, Object container, int tag, final String event,
            boolean convertExceptions, final Object[] params) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                raiseEvent2(sender, false, event, false, params);
            }
        });
    }

    public Object getSender() {
        return sharedProcessBA.sender;
    }

    public boolean runHook(String hook, Object target, Object[] args) {
        return false;
    }

    /**
     * Empty in this stub, so an activity result reaches no one, unlike the B4A runtime, which
     * passes it on to whatever started that activity for a result.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }

    public void setLastException(Exception e) {
        sharedProcessBA.lastException = e;
    }

    public Exception getLastException() {
        return sharedProcessBA.lastException;
    }

    /** Hidden strings are not decoded here: every one reads as empty. */
    public static String __b(byte[] data, int key) {
        return "";
    }

    public static int switchObjectToInt(Object test, Object... values) {
        if (test instanceof Number) {
            double d = ((Number) test).doubleValue();
            for (int i = 0; i < values.length; i++)
                if (((Number) values[i]).doubleValue() == d)
                    return i;
            return -1;
        }
        for (int i = 0; i < values.length; i++)
            if (values[i] != null && values[i].equals(test))
                return i;
        return -1;
    }

    public static String ObjectToString(Object o) {
        return String.valueOf(o);
    }

    public static double ObjectToNumber(Object o) {
        if (o instanceof Number)
            return ((Number) o).doubleValue();
        return Double.parseDouble(String.valueOf(o));
    }

    public static String NumberToString(double value) {
        if (value == (long) value)
            return String.valueOf((long) value);
        return String.valueOf(value);
    }

    public static String NumberToString(long value) {
        return String.valueOf(value);
    }

    public static String NumberToString(int value) {
        return String.valueOf(value);
    }
}
