/*
 * Activity that takes a Wi-Fi SSID and password and passes them to remote and main through the B4A
 * runtime. onCreate builds the process BA only on the first creation, then waits through
 * WaitForLayout until the layout has a width. afterFirstLayout then raises globals,
 * activity_create and activity_resume to the static handlers, which reach the views through
 * mostCurrent. Pause and resume raise their events only after that setup has run, and pausing
 * clears mostCurrent.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import android.app.Activity;
import android.os.Bundle;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ButtonWrapper;
import anywheresoftware.b4a.objects.EditTextWrapper;
import anywheresoftware.b4a.objects.LabelWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.keywords.Common;

public class setwifi extends Activity {
    /**
     * Set on create and resume and cleared on pause; every static handler works on this instance,
     * so they run only while it is current.
     */
    public static setwifi mostCurrent;
    public static BA processBA;
    /**
     * True until the first activity_create has been raised; as a static it carries over to later
     * instances.
     */
    static boolean isFirst = true;
    static boolean afterFirstLayout;
    ActivityWrapper _activity;
    BA activityBA;
    BALayout layout;
    public Common __c = null;
    public LabelWrapper _label2 = null;
    public LabelWrapper _label3 = null;
    public EditTextWrapper _edtssid = null;
    public EditTextWrapper _edtpassword = null;
    public ButtonWrapper _btnok = null;
    public ButtonWrapper _btncancel = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "fr.ixrotor.JulienGley.DslrCameraRemote",
                    "fr.ixrotor.JulienGley.DslrCameraRemote.setwifi");
            processBA.loadHtSubs(this.getClass());
        }
        mostCurrent = this;
        layout = new BALayout(this);
        setContentView(layout);
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The runnable is also handed to StarterHelper; only when that call returns true is it
        // posted here, 5 ms later.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, false)) {
            BA.handler.postDelayed(waitForLayout, 5);
        }
    }

    private void afterFirstLayout() {
        // A newer instance may have become current during the wait; then this one does nothing.
        if (this != mostCurrent)
            return;
        activityBA = new BA(this, layout, processBA, "fr.ixrotor.JulienGley.DslrCameraRemote",
                "fr.ixrotor.JulienGley.DslrCameraRemote.setwifi");
        processBA.sharedProcessBA.activityBA = new java.lang.ref.WeakReference<BA>(activityBA);
        _activity = new ActivityWrapper(activityBA, "activity");
        main.initializeProcessGlobals();
        // globals is raised before activity_create, so the wrappers exist when the layout loads.
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
        BA.LogInfo("** Activity (setwifi) Create, isFirst = " + isFirst + " **");
        processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
        isFirst = false;
        // Checked again because the create handler can pause this activity or create another one,
        // either of which changes mostCurrent, and then no resume is raised.
        if (this != mostCurrent)
            return;
        processBA.setActivityPaused(false);
        BA.LogInfo("** Activity (setwifi) Resume **");
        processBA.raiseEvent(null, "activity_resume");
    }

    public static Class<?> getObject() {
        return setwifi.class;
    }

    @Override
    public void onPause() {
        super.onPause();
        // No events were raised before afterFirstLayout, so no pause is raised either.
        if (_activity == null)
            return;
        BA.LogInfo("** Activity (setwifi) Pause, UserClosed = " + isFinishing() + " **");
        processBA.raiseEvent2(_activity, true, "activity_pause", false, isFinishing());
        processBA.setActivityPaused(true);
        // Clearing it also makes a pending WaitForLayout return without acting.
        mostCurrent = null;
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        // Only after the first layout; the first resume is raised by afterFirstLayout itself.
        if (activityBA != null) {
            processBA.setActivityPaused(false);
            processBA.raiseEvent(_activity, "activity_resume");
        }
    }

    public static String _activity_create(boolean firstTime) throws Exception {
        mostCurrent._activity.LoadLayout("setwifi", mostCurrent.activityBA);
        return "";
    }

    /**
     * Hands the SSID and password to remote and closes; main sends them once it runs again.
     */
    public static String _btnok_click() throws Exception {
        // The texts are read through mostCurrent and stored in remote before the delayed call is
        // queued.
        remote._ssid = mostCurrent._edtssid.getText();
        remote._pass = mostCurrent._edtpassword.getText();
        Common.CallSubDelayed(processBA, main.getObject(), "SetWifi");
        mostCurrent.finish();
        return "";
    }

    public static String _btncancel_click() throws Exception {
        mostCurrent.finish();
        return "";
    }

    public static String _globals() throws Exception {
        mostCurrent._label2 = new LabelWrapper();
        mostCurrent._label3 = new LabelWrapper();
        mostCurrent._edtssid = new EditTextWrapper();
        mostCurrent._edtpassword = new EditTextWrapper();
        mostCurrent._btnok = new ButtonWrapper();
        mostCurrent._btncancel = new ButtonWrapper();
        return "";
    }

    public static String _process_globals() throws Exception {
        return "";
    }

    /**
     * Polls every 5 ms until the layout has a nonzero width, then calls afterFirstLayout once; the
     * static flag stops any later run.
     */
    static class WaitForLayout implements Runnable {
        @Override
        public void run() {
            if (afterFirstLayout || mostCurrent == null)
                return;
            if (mostCurrent.layout.getWidth() == 0) {
                BA.handler.postDelayed(this, 5);
                return;
            }
            afterFirstLayout = true;
            mostCurrent.afterFirstLayout();
        }
    }
}
