/*
 * An Android service that builds the process-wide BA runtime object the first time it is created,
 * then raises the service_create, service_start and service_destroy events handled by the static
 * _service_* methods. Broadcasts reach it through the nested receiver. Creation sets up a billing
 * manager under the "Licmanager" event prefix, so the _licmanager_* methods receive its callbacks,
 * and owned-product results write an "unlocked" flag into the main module's preferences. Start
 * handling is deferred into a stored runnable while the starter helper reports that it is not
 * ready.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ServiceHelper;

public class starter extends  android.app.Service{
	/**
	 * Forwards every broadcast to the starter service, carrying the received intent under
	 * b4a_internal_intent, which handleStart unwraps.
	 */
	public static class starter_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, starter.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy. _licmanager_ownedproducts reaches _main through
     * it, so that handler needs a live instance.
     */
    static starter mostCurrent;
	public static BA processBA;
    private ServiceHelper _service;
    
    public static Class<?> getObject() {
		return starter.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // processBA is static, so this setup runs once per process. Later creations only attach
        // the new service object to it.
        if (processBA == null) {
		    processBA = new BA(this, null, null, "fr.ixrotor.JulienGley.DslrCameraRemote", "fr.ixrotor.JulienGley.DslrCameraRemote.starter");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            
            try {
                // Calls initializeProcessGlobals on the main class by reflection. Any failure is
                // rethrown unchecked and aborts creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // This fills htSubs, which handleStart reads to find service_start.
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "fr.ixrotor.JulienGley.DslrCameraRemote.starter", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        processBA.setActivityPaused(false);
        BA.LogInfo("** Service (starter) Create **");
        processBA.raiseEvent(null, "service_create");
        processBA.runHook("oncreate", this, null);
        // A start deferred earlier is posted to the main handler instead of running inline.
        if (ServiceHelper.StarterHelper.waitForLayout != null)
            BA.handler.post(ServiceHelper.StarterHelper.waitForLayout);
    }
		@Override
	public void onStart(android.content.Intent intent, int startId) {
		// The legacy start path delegates with zero flags and startId.
		onStartCommand(intent, 0, 0);
    }
    @Override
    public int onStartCommand(final android.content.Intent intent, int flags, int startId) {
    	// When the helper is not ready, the stored runnable later raises service_create and then
    	// the start event. It is posted from onCreate.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
    	}
    	else {
            // Not ready yet: run the create and start events later
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                @Override
                public void run() {
                	processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (starter) Create **");
                    processBA.raiseEvent(null, "service_create");
                    handleStart(intent);
		        }
            };
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
		// With START_NOT_STICKY, the system does not recreate the service after killing it unless
		// a new start request arrives.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (starter) Start **");
    	// The start event gets an IntentWrapper only if its method declares a parameter. A null
    	// intent leaves that wrapper without an object.
    	java.lang.reflect.Method startEvent = processBA.htSubs.get("service_start");
    	if (startEvent != null) {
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
        BA.LogInfo("** Service (starter) Destroy **");
		// The destroy event is raised before the service reference and mostCurrent are cleared, so
		// handlers can still use them.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}

public anywheresoftware.b4a.keywords.Common __c = null;
/**
 * Returns true for every error without doing anything else.
 */
public static boolean _application_error(anywheresoftware.b4a.objects.B4AException _error,String _stacktrace) throws Exception{


return true;
}

public static anywheresoftware.b4a.inappbilling3.BillingManager3 _billingmanager = null;
public static String _billingkey = "";
public static anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper _analytics = null;
/**
 * Both arguments are logged. Only when _nosafety is true are owned products queried. A failure
 * there is stored as the last exception and logged, not rethrown.
 */
public static String  _licmanager_billingsupported(boolean _nosafety,String _message) throws Exception{
Common.Log(BA.ObjectToString(_nosafety)+", "+_message);
Common.Log("Subscriptions supported: "+BA.ObjectToString(starter._billingmanager.getSubscriptionsSupported()));
if (_nosafety) { 
try {
starter._billingmanager.GetOwnedProducts(processBA);
 } 
       catch (Exception e8) {
			processBA.setLastException(e8);
Common.Log(BA.ObjectToString(Common.LastException(processBA)));
 };
 };
return "";
}
/**
 * Walks the purchase map's values by index. Only product noads_advanced with purchase state 0
 * writes the unlocked flag, and repeat matches write the same true value.
 */
public static String  _licmanager_ownedproducts(boolean _success,anywheresoftware.b4a.objects.collections.Map _purchases) throws Exception{
anywheresoftware.b4a.BA.IterableList values;
int index;
int size;
anywheresoftware.b4a.inappbilling3.BillingManager3.Prchase _p = null;
Common.Log("OwnedProducts : "+BA.ObjectToString(_success));
if (_success) { 
Common.Log("purchases : "+BA.ObjectToString(_purchases));
values = _purchases.Values();
index = 0;
size = values.getSize();
while (index < size) {
_p = (anywheresoftware.b4a.inappbilling3.BillingManager3.Prchase) values.Get(index);
index = index + 1;
Common.Log(_p.getProductId()+", Purchased? "+BA.ObjectToString((_p.getPurchaseState()==0)));
if (_p.getProductId().equals("noads_advanced") && _p.getPurchaseState()==0) { 
mostCurrent._main._prefs.SetBoolean("unlocked",Common.True);
 };
 }
;
 };
Common.Log(fr.ixrotor.JulienGley.DslrCameraRemote.starter._getdeviceid /*String*/ ());
// Each check fetches the device id again through _getdeviceid and, on a match, writes the same
// unlocked flag.
if ((_getdeviceid()).equals("")) { 
mostCurrent._main._prefs.SetBoolean("unlocked",Common.True);
 };
if ((_getdeviceid()).equals("")) { 
mostCurrent._main._prefs.SetBoolean("unlocked",Common.True);
 };
if ((_getdeviceid()).equals("")) { 
mostCurrent._main._prefs.SetBoolean("unlocked",Common.True);
 };
return "";
}
/**
 * On SDK 9 and later the id is Build.SERIAL, read by reflection. Below that, a value is read from
 * internal storage, or a random number between 0x10000000 and 0x7fffffff is written there first,
 * so later calls return the same id.
 */
public static String  _getdeviceid() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
int _num = 0;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
// Build.SERIAL needs SDK 9; older devices keep a random id in internal storage
if ((int) (BA.ObjectToNumber(_r.GetStaticField("android.os.Build$VERSION","SDK_INT")))<9) { 
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"")) { 
return anywheresoftware.b4a.keywords.Common.File.ReadString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"");
 }else {
_num = anywheresoftware.b4a.keywords.Common.Rnd((int) (0x10000000),(int) (0x7fffffff));
anywheresoftware.b4a.keywords.Common.File.WriteString(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"",BA.NumberToString(_num));
return BA.NumberToString(_num);
 }
 }
return BA.ObjectToString(_r.GetStaticField("android.os.Build","SERIAL"));
}
public static String  _process_globals() throws Exception{
// These objects must exist before _service_create initializes them.
_billingmanager = new anywheresoftware.b4a.inappbilling3.BillingManager3();
_billingkey = BA.__b(new byte[]{
},812287);
_analytics = new anywheresoftware.b4a.objects.FirebaseAnalyticsWrapper();
return "";
}
public static String  _service_create() throws Exception{
// The "Licmanager" prefix routes billing callbacks to the _licmanager_* methods above.
_billingmanager.Initialize(processBA,"Licmanager",_billingkey);
_billingmanager.setDebugLogging(Common.False);
_analytics.Initialize();
return "";
}
public static String  _service_destroy() throws Exception{
return "";
}
/**
 * The start and destroy handlers do nothing beyond returning.
 */
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
return "";
}
/**
 * These fields hold references to the app's other modules. _main is read by the billing handler.
 */
public fr.ixrotor.JulienGley.DslrCameraRemote.main _main = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.remote _remote = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.setwifi _setwifi = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.resourcemanager _resourcemanager = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.lapse _lapse = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.ble _ble = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.photo _photo = null;
}
