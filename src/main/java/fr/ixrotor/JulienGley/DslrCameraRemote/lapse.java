/*
 * Runs an Android service that drives a timelapse sequence with one repeating timer: a start
 * delay, an optional bulb count and an interval between shots, repeated while shots remain. The
 * broadcast receiver and the lifecycle methods pass start requests to the B4A runtime, which
 * raises service_create and service_start. service_start copies the configured texts into the
 * remaining-time fields and starts the timer. Each timer1_tick call works on the phase held in
 * _phase, counts _remainingseconds down and calls main's UpdateTimer after the shared static texts
 * change. _servicefinish stops the timer and restores those texts.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import android.content.Context;
import android.content.Intent;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class lapse extends android.app.Service {
	/**
	 * Forwards any broadcast to the service, wrapping the received intent in the
	 * b4a_internal_intent extra so handleStart can pass the original intent to service_start.
	 */
	public static class lapse_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(Context context, Intent intent) {
			android.content.Intent in = new android.content.Intent(context, lapse.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; the static subs below reach main and photo through
     * it, so they need a created service.
     */
    static lapse mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return lapse.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
  		// processBA is built only once per process; later creations reuse it and only rebind the
  		// service and a new helper.
  		if (processBA == null) {
			processBA = new BA(this, null, null, "fr.ixrotor.JulienGley.DslrCameraRemote", "fr.ixrotor.JulienGley.DslrCameraRemote.lapse");
			if (BA.isShellModeRuntimeCheck(processBA)) {
				processBA.raiseEvent2(null, true, "SHELL", false);
			}
            try {
                // Runs main's initializeProcessGlobals by reflection before the subs are loaded;
                // any failure aborts creation as a RuntimeException.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, the map in which handleStart looks up service_start.
            processBA.loadHtSubs(this.getClass());
	        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "fr.ixrotor.JulienGley.DslrCameraRemote.lapse", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter is not ready, service_create is not raised here; onStartCommand then
        // defers it together with the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (lapse) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// If the starter is ready, the start is handled now; otherwise the runnable stored in
    	// waitForLayout later raises service_create and then handles this same intent.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) 
    		    		handleStart(intent);
    	else {
    		ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
                    processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (lapse) Create **");
                    processBA.raiseEvent(null, "service_create");
		    		handleStart(intent);
					
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// Not sticky, so the system does not recreate the service after killing it.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (lapse) Start **");
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
    		// The intent wrapper is built only when service_start declares a parameter; an intent
    		// that came through lapse_BR is unwrapped to the original broadcast, and a null intent
    		// leaves the wrapper empty.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
    			if (intent != null) {
    				if (intent.hasExtra("b4a_internal_intent"))
    					iw.setObject((android.content.Intent) intent.getParcelableExtra("b4a_internal_intent"));
    				else
    					iw.setObject(intent);
    			}
    			processBA.raiseEvent(null, "service_start", iw);
    		}
    		else {
    			processBA.raiseEvent(null, "service_start");
    		}
    	}
    }
	
	@Override
	public android.os.IBinder onBind(android.content.Intent intent) {
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (lapse) Destroy **");
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
/**
 * Configured times as text, read when a run starts and when it finishes; the _remaining copies are
 * the ones the countdown changes.
 */
public static String _delaytime = "";
public static String _bulbtime = "";
public static String _intervaltime = "";
public static String _shotcounttext = "";
public static String _remainingdelaytext = "";
public static String _remainingbulbtext = "";
public static String _remainingintervaltext = "";
public static String _remainingshotstext = "";
public static boolean _running = false;
public static anywheresoftware.b4a.objects.Timer _timer = null;
public static adr.stringfunctions.stringfunctions _texthelper = null;
/**
 * Seconds left in the current phase; _phase is 0 for the delay, 1 for the bulb and 2 for the
 * interval.
 */
public static int _remainingseconds = 0;
public static int _phase = 0;
public anywheresoftware.b4a.keywords.Common __c = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.main _main = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.remote _remote = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.setwifi _setwifi = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.resourcemanager _resourcemanager = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.starter _starter = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.ble _ble = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.photo _photo = null;
public static String  _process_globals() throws Exception{
_delaytime = "";
_bulbtime = "";
_intervaltime = "";
_shotcounttext = "";
_remainingdelaytext = "";
_remainingbulbtext = "";
_remainingintervaltext = "";
_remainingshotstext = "";
_running = false;
_timer = new anywheresoftware.b4a.objects.Timer();
_texthelper = new adr.stringfunctions.stringfunctions();
_remainingseconds = 0;
_phase = (int) (0);
return "";
}
public static String  _service_create() throws Exception{
// One timer raises timer1_tick for every phase, and its interval is changed while it runs.
_timer.Initialize(processBA,"timer1",(long) (1000));
_texthelper._initialize(processBA);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
_phase = (int) (0);
_remainingdelaytext = _delaytime;
_remainingbulbtext = _bulbtime;
_remainingintervaltext = _intervaltime;
_remainingshotstext = _shotcounttext;
_running = Common.True;
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"UpdateBackground");
// "MM:SS" text turned into seconds
_remainingseconds = (int) (Double.parseDouble(_texthelper._vvv6(_remainingdelaytext,(long) (2)))*60+Double.parseDouble(_texthelper._vvvvv7(_remainingdelaytext,(long) (2)))+1);
// The added second is taken away by the first tick: a count of 91 drops to 90 and shows "01:30".
// The 1 ms interval makes that first tick fire almost at once.
_timer.setInterval((long) (1));
_timer.setEnabled(Common.True);
return "";
}
/**
 * Stops the run and restores the remaining texts to the configured values. It is called from phase
 * 0 when no shots are left and from phase 2 once the count text is "0".
 */
public static String  _servicefinish() throws Exception{
_timer.setEnabled(Common.False);
_running = Common.False;
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"UpdateBackground");
_remainingdelaytext = _delaytime;
_remainingbulbtext = _bulbtime;
_remainingintervaltext = _intervaltime;
_remainingshotstext = _shotcounttext;
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"UpdateTimer");
_phase = (int) (0);
// The bulb is cleared here, so a later start runs with no bulb unless it is set again.
_bulbtime = "00:00";
return "";
}
public static String  _shootphoto() throws Exception{
// Shows main's shoot panel and lets photo's _shoottimer tick after 1 ms, rather than shooting
// inside this call.
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"PnShootVisible");
mostCurrent._photo._shoottimer.setInterval((long) (1));
mostCurrent._photo._shoottimer.setEnabled(Common.True);
return "";
}
public static String  _timer1_tick() throws Exception{
switch (_phase) {
// phase 0: count down the delay, then shoot or finish when no shots are left
case 0: {
_timer.setInterval((long) (1000));
// Max holds the count at zero. After the first round, phase 0 therefore finds zero at once and
// shoots, so the delay is waited only once per run.
_remainingseconds = (int) (Common.Max(_remainingseconds-1,0));
// Splits the seconds into two-digit minutes and seconds; for example, 90 gives "01:30".
_remainingdelaytext = Common.NumberFormat(Common.Floor(_remainingseconds/(double)60),(int) (2),(int) (0))+":"+Common.NumberFormat(_remainingseconds%60,(int) (2),(int) (0));
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"UpdateTimer");
if (_remainingseconds==0) { 
// parseDouble throws on an empty or non-numeric count text, which ends this tick with an
// exception.
int shotsLeft = (int) (Double.parseDouble(_remainingshotstext));
if (shotsLeft>0) { 
_shootphoto();
shotsLeft = shotsLeft-1;
_remainingshotstext = BA.NumberToString(shotsLeft);
 }else {
_timer.setEnabled(Common.False);
_servicefinish();
 };
_phase = (int) (1);
if (_remainingbulbtext.length()==5 && _remainingbulbtext.equals("00:00") == false) { 
// No extra second here: a bulb of "00:30" gives 30 and the shot fires on the 30th tick of phase
// 1.
_remainingseconds = (int) (Double.parseDouble(_texthelper._vvv6(_remainingbulbtext,(long) (2)))*60+Double.parseDouble(_texthelper._vvvvv7(_remainingbulbtext,(long) (2))));
_timer.setInterval((long) (1000));
 }else {
// With no bulb, the 1 ms step lets phase 1 run at once and move on to the interval.
_timer.setInterval((long) (1));
 };
 };
 break; }
// phase 1: count down the bulb, then shoot and go on to the interval
case 1: {
// a 9-character bulb text carries a timer interval in its last three characters
if (_remainingbulbtext.length()==9) { 
_timer.setInterval((long) (Double.parseDouble(_texthelper._vvvvv7(_remainingbulbtext,(long) (3)))));
_remainingbulbtext = _texthelper._vvv6(_bulbtime,(long) (5));
_remainingseconds = (int) (Double.parseDouble(_texthelper._vvv6(_remainingbulbtext,(long) (2)))*60+Double.parseDouble(_texthelper._vvvvv7(_remainingbulbtext,(long) (2)))+1);
 }else {
_timer.setInterval((long) (1000));
// "00:00" means no bulb, so the interval starts at once with the same extra second as the first
// countdown.
if (_bulbtime.equals("00:00")) { 
_phase = (int) (2);
_remainingseconds = (int) (Double.parseDouble(_texthelper._vvv6(_remainingintervaltext,(long) (2)))*60+Double.parseDouble(_texthelper._vvvvv7(_remainingintervaltext,(long) (2)))+1);
_timer.setInterval((long) (1));
 }else {
// Each one-second tick takes one second off the bulb. At zero, _shootphoto is called again, the
// interval count is loaded, and the bulb text is reset for the next round.
_remainingseconds = (int) (Common.Max(_remainingseconds-1,0));
if (_remainingseconds==0) { 
_shootphoto();
_phase = (int) (2);
_remainingseconds = (int) (Double.parseDouble(_texthelper._vvv6(_remainingintervaltext,(long) (2)))*60+Double.parseDouble(_texthelper._vvvvv7(_remainingintervaltext,(long) (2)))+1);
_remainingbulbtext = _bulbtime;
_timer.setInterval((long) (1));
 }else {
_remainingbulbtext = Common.NumberFormat(Common.Floor(_remainingseconds/(double)60),(int) (2),(int) (0))+":"+Common.NumberFormat(_remainingseconds%60,(int) (2),(int) (0));
 };
 };
 };
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"UpdateTimer");
 break; }
// phase 2: count down the interval, then go back to phase 0
case 2: {
// With interval "00:00", the 1 ms step set on entering phase 2 is kept, so the interval passes
// without a one-second wait.
if (_intervaltime.equals("00:00") == false) { 
_timer.setInterval((long) (1000));
 };
// The count is compared as text with "0", the value phase 0 stores after the last shot. The run
// therefore ends on the first interval tick after that shot, without waiting out the interval.
if (_remainingshotstext.equals(BA.NumberToString(0))) { 
_timer.setEnabled(Common.False);
_servicefinish();
 };
_remainingseconds = (int) (Common.Max(_remainingseconds-1,0));
// For example, an interval count of 11 drops to 10 on the immediate first tick and reaches 0 ten
// seconds later; phase 0 then shoots on the next 1 ms tick.
if (_remainingseconds==0) { 
_phase = (int) (0);
_remainingintervaltext = _intervaltime;
_timer.setInterval((long) (1));
 }else {
_remainingintervaltext = Common.NumberFormat(Common.Floor(_remainingseconds/(double)60),(int) (2),(int) (0))+":"+Common.NumberFormat(_remainingseconds%60,(int) (2),(int) (0));
 };
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"UpdateTimer");
 break; }
}
;
return "";
}
}
