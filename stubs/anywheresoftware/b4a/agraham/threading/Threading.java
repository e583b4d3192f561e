// Stand-in for agraham's Threading library (B4A), written from its callers here: main.java (Audio_Recording on a thread, Rec_Ended, Show_volume).
package anywheresoftware.b4a.agraham.threading;

import android.util.Log;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

import anywheresoftware.b4a.BA;

public class Threading {
    private BA ba;
    private String eventName;
    private volatile Worker worker;

    /** A thread running one sub; its own flag tells the sub it was asked to stop. */
    private static class Worker extends Thread {
        volatile boolean interruptRequested;

        Worker(Runnable body) {
            super(body, "B4A Threading");
        }
    }

    public void Initialise(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
    }

    /** The target the subs are run for: the module's subs are found through the BA, so this object. */
    public Object getObject() {
        return this;
    }

    /**
     * Runs the module's sub on a new thread, then raises <event>_ended(success, errorMessage) on the main
     * thread. The sub's errors end the thread only.
     */
    public void Start(Object target, final String sub, final Object[] args) {
        final Method method = ba.htSubs.get(sub.toLowerCase(BA.cul));
        if (method == null)
            throw new RuntimeException("Sub " + sub + " was not found.");
        final BA module = ba;
        final String ended = eventName + "_ended";
        final Worker[] self = new Worker[1];
        self[0] = new Worker(new Runnable() {
            @Override
            public void run() {
                boolean success = true;
                String error = "";
                try {
                    method.invoke(null, args == null ? new Object[0] : args);
                } catch (InvocationTargetException e) {
                    success = false;
                    error = String.valueOf(e.getCause());
                } catch (Throwable e) {
                    success = false;
                    error = String.valueOf(e);
                }
                if (!success)
                    Log.w("B4A", "Thread sub " + sub + " failed: " + error);
                if (worker == self[0])
                    worker = null;
                module.raiseEventFromDifferentThread(Threading.this, null, 0, ended, false,
                        new Object[] { success, error });
            }
        });
        worker = self[0];
        self[0].start();
    }

    public boolean getRunning() {
        Worker w = worker;
        return w != null && w.isAlive();
    }

    public void Interrupt() {
        Worker w = worker;
        if (w == null)
            return;
        w.interruptRequested = true;
        w.interrupt();
    }

    /** On a thread started here, whether that thread was interrupted; elsewhere, whether the current one was. */
    public boolean getIsInterrupted() {
        Thread current = Thread.currentThread();
        Thread w = current instanceof Worker ? current : worker;
        if (w == null)
            return false;
        return (w instanceof Worker && ((Worker) w).interruptRequested) || w.isInterrupted();
    }

    /** Calls the module's sub on the main thread. */
    public void RunOnGuiThread(String sub, Object[] args) {
        ba.raiseEventFromDifferentThread(this, null, 0, sub, false, args == null ? new Object[0] : args);
    }
}
