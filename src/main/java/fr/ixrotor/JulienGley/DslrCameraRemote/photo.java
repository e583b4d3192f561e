/*
 * A started Android service that sends one camera shutter command each time its shoot timer ticks,
 * choosing infrared, Bluetooth or Wi-Fi from selections held in main. photo_BR turns broadcasts
 * into service starts. onCreate builds the shared process BA once and raises service_create, which
 * sets up the 200 ms timer and string resources. onStartCommand raises service_start at once, or
 * defers it behind a runnable until ServiceHelper's starter is ready. Each tick reads main's link,
 * action, model, counter and trigger fields. It transmits, usually stops the timer, may vibrate,
 * and then asks main to run UpdateBackground.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

/**
 * The lifecycle methods connect Android callbacks to the subs table in processBA, and the static
 * underscore methods below are the subs that get raised.
 */
public class photo extends  android.app.Service{
	/**
	 * Forwards each broadcast it receives as a start of photo, keeping the broadcast intent as the
	 * "b4a_internal_intent" extra so that handleStart can hand the original to service_start.
	 */
	public static class photo_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
		    android.content.Intent in = new android.content.Intent(context, photo.class);
            // A null broadcast intent still starts the service, only without the extra, so
            // handleStart falls back to the outer intent.
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * The static subs reach main, ble, remote and resourcemanager through this instance. It is set
     * in onCreate and cleared in onDestroy, so those subs rely on a live service.
     */
    static photo mostCurrent;
	/**
	 * Created once per process and reused by later service instances, so static state such as the
	 * timer survives a destroy and re-create.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return photo.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first create in a process builds the BA, runs main's process globals, loads the
        // subs table and initialises ServiceHelper.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "fr.ixrotor.JulienGley.DslrCameraRemote", "fr.ixrotor.JulienGley.DslrCameraRemote.photo");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
		    try {
                // Calls main.initializeProcessGlobals by reflection. Any failure is rethrown as a
                // RuntimeException, which aborts service creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, the table that handleStart later searches for "service_start".
            processBA.loadHtSubs(this.getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "fr.ixrotor.JulienGley.DslrCameraRemote.photo", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter is not ready, service_create is not raised here; the deferred runnable
        // in onStartCommand raises it right before the start event.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (photo) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
        }
	@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The older onStart callback is routed through onStartCommand with zero flags and startId,
		// so both paths behave the same.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
		}
        else {
            // Stores a single runnable in a static field, so a second start that arrives before
            // the starter is ready replaces the first one.
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
			processBA.setActivityPaused(false);
            BA.LogInfo("** Service (photo) Create **");
            processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
		}
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// START_NOT_STICKY means Android will not recreate the service after killing it unless a
		// new start request comes in.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (photo) Start **");
    	// If no "service_start" sub is registered, the start is only logged.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start"); 
    	if (startEvent != null) {
    		// The sub's parameter count decides whether it receives an IntentWrapper or is raised
    		// with no arguments.
    		if (startEvent.getParameterTypes().length > 0) {
    			anywheresoftware.b4a.objects.IntentWrapper iw = new anywheresoftware.b4a.objects.IntentWrapper();
                // With a null intent the wrapper is passed without an underlying object.
                if (intent != null) {
                    // Starts that came through photo_BR carry the original broadcast intent, which
                    // takes priority over the wrapper intent.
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
		// Binding is not supported, so the service can only be started.
		return null;
	}
	@Override
	public void onDestroy() {
        // The destroy event is raised while service and mostCurrent are still set. They are
        // cleared afterwards and the BA is marked paused.
        BA.LogInfo("** Service (photo) Destroy **");      
    	processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Static so the timer outlives the service instance. It is created in _process_globals and
 * initialised in _service_create with event prefix "TimerShoot", which routes ticks to
 * _timershoot_tick.
 */
public static anywheresoftware.b4a.objects.Timer _shoottimer = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.main _main = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.remote _remote = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.setwifi _setwifi = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.resourcemanager _resourcemanager = null;
public static uk.co.martinpearman.b4a.content.res.Resources _resources = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.starter _starter = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.lapse _lapse = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.ble _ble = null;
/**
 * False from _process_globals until _service_create sets it to True.
 */
public static boolean _servicecreated = false;
/**
 * Depends on _process_globals having created _shoottimer and _resources, and on mostCurrent being
 * set to reach resourcemanager.
 */
public static String  _service_create() throws Exception{
// 200 ms is the normal delay between ticks. The multi-tick branches shorten it to 10 ms.
_shoottimer.Initialize(processBA,"TimerShoot",(long) (200));
_servicecreated = Common.True;
// Resource lookups, including _getstringresource, search the application's own resources.
_resources.Initialize(_resources.RESOURCE_SOURCE_APPLICATION);
mostCurrent._resourcemanager._appresources.Initialize(_resources.RESOURCE_SOURCE_APPLICATION);
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * Nested BA.switchObjectToInt calls return the index of the matching string, or -1 when none
 * matches, in which case no case runs. Example: link "Wifi" gives 2 and calls remote.Shoot, while
 * "Infrared" with action "Lapse" and model index 1 sends that model's infrared code.
 */
public static String  _timershoot_tick() throws Exception{
switch (BA.switchObjectToInt(mostCurrent._main._selectedlink /*String*/ ,"Infrared","Bluetooth","Wifi")) {
case 0: {
// The infrared branch only acts when main reports infrared support.
if (mostCurrent._main._irdasupported /*boolean*/ ==Common.True) { 
// "Shoot" and "Lapse" share the first model list. "Delay" has its own shorter list whose codes
// differ from the same-named entries in the first list. Any other action sends nothing.
switch (BA.switchObjectToInt(mostCurrent._main._selectedaction /*String*/ ,"Shoot","Lapse","Delay")) {
case 0: 
case 1: {
switch (BA.switchObjectToInt(mostCurrent._main._selectedmodel /*String*/ ,"Canon","Nikon","Sony","Pentax","Olympus","Minolta","Fuji")) {
case 0: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("32898,352,7330,352,7330,10,10000,10,10000"));
// Turning the timer off after one transmission makes each enabled run of the timer produce a
// single shot. The 25 ms vibration is skipped when the trigger is "Sound".
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
case 1: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("38400,2000,27830,400,1580,400,3580,400,63200,2000,27830,400,1580,400,3580,400,63200"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
case 2: {
 // Sony: the code goes out on three consecutive ticks, 10 ms apart
switch (BA.switchObjectToInt(mostCurrent._main._counter /*int*/ ,(int) (0),(int) (1),(int) (2))) {
case 0: {
mostCurrent._main._counter /*int*/  = (int) (mostCurrent._main._counter /*int*/ +1);
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("40000,2320,650,1175,650,575,650,1175,650,1175,650,575,650,1175,650,575,650,575,650,1175,650,575,650,1175,650,1175,650,1175,650,575,650,575,650,575,650,1175,650,1175,650,1175,650,1175,650"));
// Without this, the second and third sends would come 200 ms apart.
_shoottimer.setInterval((long) (10));
 break; }
case 1: {
mostCurrent._main._counter /*int*/  = (int) (mostCurrent._main._counter /*int*/ +1);
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("40000,2320,650,1175,650,575,650,1175,650,1175,650,575,650,1175,650,575,650,575,650,1175,650,575,650,1175,650,1175,650,1175,650,575,650,575,650,575,650,1175,650,1175,650,1175,650,1175,650"));
 break; }
case 2: {
mostCurrent._main._counter /*int*/  = (int) (0);
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("40000,2320,650,1175,650,575,650,1175,650,1175,650,575,650,1175,650,575,650,575,650,1175,650,575,650,1175,650,1175,650,1175,650,575,650,575,650,575,650,1175,650,1175,650,1175,650,1175,650"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
}
;
 break; }
case 3: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("38000,13000,3000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000,1000"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
case 4: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("40000,8972,4384,624,488,600,1600,600,1600,600,488,600,488,600,488,600,488,600,1600,600,1600,600,1600,600,488,600,1600,600,1600,600,1600,600,488,600,488,600,1600,600,488,600,488,600,488,600,488,600,488,600,488,600,488,600,488,600,1600,600,1600,600,1600,600,1600,600,1600,600,1600,600,1600,600"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
case 5: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("38000,3750,1890,456,487,456,487,456,1430,456,487,456,1430,456,1430,456,487,456,487,456,487,456,1430,456,487,456,1430,456,487,456,487,456,1430,456,1430,456,1430,456,487,456,487,456,487,456,487,456,487,456,1430,456,487,456,1430,456,487,456,487,456,487,456,487,456,487,456,487,456,487,456,1430"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
case 6: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("38000,9000,4500,579,1650,579,1650,579,560,579,1650,579,560,579,560,579,1650,579,1650,579,560,579,560,579,560,579,560,579,1650,579,1650,579,560,579,560,579,1650,579,560,579,560,579,560,579,560,579,560,579,560,579,1650,579,560,579,1650,579,1650,579,1650,579,1650,579,1650,579,1650,579,560,579,41000,9000,2200,579"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
default: {
// An unlisted model shows the "not_available_for" text followed by the model name and stops the
// timer without sending or vibrating.
Common.ToastMessageShow(_getstringresource("not_available_for")+" "+mostCurrent._main._selectedmodel /*String*/ ,Common.False);
_shoottimer.setEnabled(Common.False);
 break; }
}
;
 break; }
case 2: {
switch (BA.switchObjectToInt(mostCurrent._main._selectedmodel /*String*/ ,"Canon","Sony","Minolta")) {
case 0: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("32898,352,5360,352,5360,10,10000,10,10000"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
case 1: {
 // Sony: the code goes out on three consecutive ticks, 10 ms apart
switch (BA.switchObjectToInt(mostCurrent._main._counter /*int*/ ,(int) (0),(int) (1),(int) (2))) {
case 0: {
mostCurrent._main._counter /*int*/  = (int) (mostCurrent._main._counter /*int*/ +1);
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("40000,2320,650,1175,650,1175,650,1175,650,575,650,1175,650,1175,650,575,650,575,650,1175,650,575,650,1175,650,1175,650,1175,650,575,650,575,650,575,650,1175,650,1175,650,1175,650,1175,650"));
_shoottimer.setInterval((long) (10));
 break; }
case 1: {
mostCurrent._main._counter /*int*/  = (int) (mostCurrent._main._counter /*int*/ +1);
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("40000,2320,650,1175,650,1175,650,1175,650,575,650,1175,650,1175,650,575,650,575,650,1175,650,575,650,1175,650,1175,650,1175,650,575,650,575,650,575,650,1175,650,1175,650,1175,650,1175,650"));
 break; }
case 2: {
mostCurrent._main._counter /*int*/  = (int) (0);
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("40000,2320,650,1175,650,1175,650,1175,650,575,650,1175,650,1175,650,575,650,575,650,1175,650,575,650,1175,650,1175,650,1175,650,575,650,575,650,575,650,1175,650,1175,650,1175,650,1175,650"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
}
;
 break; }
case 2: {
mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .Transmit(photo.processBA,mostCurrent._main._irdahelper /*uk.co.martinpearman.b4a.irdamanager.IrdaHelper*/ .GetTransmitData2("38000,3750,1890,456,487,456,487,456,1430,456,487,456,1430,456,1430,456,487,456,487,456,487,456,1430,456,487,456,1430,456,487,456,487,456,1430,456,1430,456,1430,456,487,456,487,456,487,456,487,456,487,456,1430,456,487,456,487,456,487,456,487,456,487,456,487,456,487,456,487,456,487,456,1430"));
_shoottimer.setEnabled(Common.False);
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
 break; }
default: {
Common.ToastMessageShow(_getstringresource("not_available_for")+" "+mostCurrent._main._selectedmodel /*String*/ ,Common.False);
_shoottimer.setEnabled(Common.False);
 break; }
}
;
 break; }
}
;
 }
 break; }
case 1: {
// Bluetooth delegates the shot to the ble module's Shoot sub through CallSubNew, then vibrates and
// stops the timer after one tick.
Common.CallSubNew(processBA,(Object)(mostCurrent._ble.getObject()),"Shoot");
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
_shoottimer.setEnabled(Common.False);
 break; }
case 2: {
// Wi-Fi delegates the same way to the remote module's Shoot sub.
Common.CallSubNew(processBA,(Object)(mostCurrent._remote.getObject()),"Shoot");
if ((mostCurrent._main._selectedtrigger /*String*/ ).equals("Sound") == false) { 
mostCurrent._main._vibrator /*anywheresoftware.b4a.phone.Phone.PhoneVibrate*/ .Vibrate(photo.processBA,(long) (25));
 };
_shoottimer.setEnabled(Common.False);
 break; }
}
;
// Runs after every tick, whichever branch ran, including the intermediate ticks of a three-part
// send.
Common.CallSubNew(processBA,(Object)(mostCurrent._main.getObject()),"UpdateBackground");
return "";
}
/**
 * Creates the static objects that _service_create initialises, so it has to run first.
 */
public static String  _process_globals() throws Exception{
_shoottimer = new anywheresoftware.b4a.objects.Timer();
_resources = new uk.co.martinpearman.b4a.content.res.Resources();
_servicecreated = Common.False;
return "";
}
/**
 * Finds the resource id of type "string" by name in the app package and reads its text. For
 * example, "not_available_for" returns its localized text if that lookup succeeds.
 */
public static String  _getstringresource(String _astringresource) throws Exception{
 // falls back to the key itself when the lookup fails
String _str = _astringresource;
try { 
_str = _resources.GetString(_resources.GetIdentifier(_astringresource,"string",_resources.getPackageName()));
 } 
       catch (Exception e) {
			// The exception is recorded on the BA instead of thrown, so a missing key only changes
			// the returned text.
			processBA.setLastException(e);
 };
return _str;
}
}
