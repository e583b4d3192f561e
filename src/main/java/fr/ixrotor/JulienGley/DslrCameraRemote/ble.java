/*
 * An Android service that owns one Bluetooth LE link and drives a stepwise command sequence over
 * it. A broadcast receiver forwards intents into the service, onCreate sets up the shared process
 * BA, and start requests reach _service_start, which scans unless already connected. Scan results
 * fill two parallel lists; when discovery ends, the first matching name is connected, and
 * _ble_connected binds a characteristic for reads, notifications and writes. _shoot enables a
 * timer whose ticks step _shootstate through commands, each step advancing only after
 * _ble_characteristicchanged stores a non-empty reply. All of this state sits in static fields
 * shared by the handlers.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.IntentWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;

import java.lang.reflect.Method;

public class ble extends Service {
	/**
	 * Wraps the received intent as an extra instead of sending it directly, so handleStart can
	 * unwrap it and hand the original intent to service_start.
	 */
	public static class ble_BR extends android.content.BroadcastReceiver {

		@Override
		public void onReceive(android.content.Context context, android.content.Intent intent) {
			android.content.Intent in = new android.content.Intent(context, ble.class);
			if (intent != null)
				in.putExtra("b4a_internal_intent", intent);
			context.startService(in);
		}

	}
    /**
     * Set in onCreate and cleared in onDestroy; _service_create reaches _resourcemanager through
     * it, so it must be set before service_create is raised.
     */
    static ble mostCurrent;
	/**
	 * Static, so it outlives individual service instances; only the first onCreate builds it, and
	 * later instances reuse it with its loaded subs.
	 */
	public static BA processBA;
    private ServiceHelper _service;

    public static Class<?> getObject() {
        return ble.class;
    }

    @Override
    public void onCreate() {
        mostCurrent = this;
        if (processBA == null) {
            processBA = new BA(this, null, null, "fr.ixrotor.sampleuser.DslrCameraRemote",
                    "fr.ixrotor.sampleuser.DslrCameraRemote.ble");
            if (BA.isShellModeRuntimeCheck(processBA)) {
                processBA.raiseEvent2(null, true, "SHELL", false);
            }
            try {
                // Any failure in this reflective call is rethrown unchecked and aborts service
                // creation.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals")
                        .invoke(null, (Object[]) null);
            } catch (Exception e) {
                throw new RuntimeException(e);
            }
            // Fills htSubs, which handleStart searches for service_start.
            processBA.loadHtSubs(getClass());
            ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        if (BA.isShellModeRuntimeCheck(processBA)) {
            processBA.raiseEvent2(null, true, "CREATE", true, "fr.ixrotor.sampleuser.DslrCameraRemote.ble", processBA,
                    _service, Common.Density);
        }
        // When this returns false, service_create is not raised here; the runnable set in
        // onStartCommand raises it later, together with the start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (ble) Create **");
            processBA.raiseEvent(null, "service_create");
        }
        processBA.runHook("oncreate", this, null);
    }

    @Override
    public void onStart(Intent intent, int startId) {
        onStartCommand(intent, 0, 0);
    }

    @Override
    public int onStartCommand(final Intent intent, int flags, int startId) {
        if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
            handleStart(intent);
        } else {
            // starter service not ready yet: run create and start once it is
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
                @Override
                public void run() {
                    ble.processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (ble) Create **");
                    ble.processBA.raiseEvent(null, "service_create");
                    ble.this.handleStart(intent);
                }
            };
        }
        processBA.runHook("onstartcommand", this, new Object[]{intent, flags, startId});
        // Android will not recreate this service after killing it unless new start intents are
        // pending.
        return Service.START_NOT_STICKY;
    }

    private void handleStart(Intent intent) {
        BA.LogInfo("** Service (ble) Start **");
        // If no service_start sub was loaded, the start is logged but no event is raised.
        Method startSub = processBA.htSubs.get("service_start");
        if (startSub != null) {
            // The sub's parameter count decides whether an intent wrapper is passed; a null intent
            // still yields a wrapper, just with no object set.
            if (startSub.getParameterTypes().length > 0) {
                IntentWrapper startingIntent = new IntentWrapper();
                if (intent != null) {
                    // Intents relayed by ble_BR carry the original under this extra; direct starts
                    // pass the intent itself.
                    if (intent.hasExtra("b4a_internal_intent")) {
                        startingIntent.setObject((Intent) intent.getParcelableExtra("b4a_internal_intent"));
                    } else {
                        startingIntent.setObject(intent);
                    }
                }
                processBA.raiseEvent(null, "service_start", startingIntent);
            } else {
                processBA.raiseEvent(null, "service_start");
            }
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        // Returning null refuses binding, so the service is only driven through start requests.
        return null;
    }

    @Override
    public void onDestroy() {
        BA.LogInfo("** Service (ble) Destroy **");
        // The event is raised before service and mostCurrent are cleared, so the destroy handler
        // still runs against a live service.
        processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
        mostCurrent = null;
        processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.main _main = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.remote _remote = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.setwifi _setwifi = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.resourcemanager _resourcemanager = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.starter _starter = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.lapse _lapse = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.photo _photo = null;
public static anywheresoftware.b4a.objects.BleManager _ble = null;
public static anywheresoftware.b4a.objects.BleManager.GattCharacteristic _readcharacteristic = null;
public static anywheresoftware.b4a.objects.BleManager.GattCharacteristic _writecharacteristic = null;
public static anywheresoftware.b4a.objects.BleManager.GattServiceWrapper _gattservice = null;
public static anywheresoftware.b4a.objects.collections.List _foundnames = null;
public static anywheresoftware.b4a.objects.collections.List _foundaddresses = null;
/**
 * -1 before create and after destroy, otherwise one of the three state constants below; set by the
 * scan, connect and disconnect handlers.
 */
public static int _connectionstate = 0;
public static int _state_disconnected = 0;
public static int _state_connecting = 0;
public static int _state_connected = 0;
public static anywheresoftware.b4a.objects.Timer _shoottimer = null;
/**
 * Step of the shoot sequence, 0 to 4, advanced only by _timershoot_tick and preset by _shoot.
 */
public static int _shootstate = 0;
/**
 * Empty means no reply yet; any non-empty value counts as the reply the current step waits for.
 */
public static String _shutterresponse = "";
/**
 * Set when a sequence stops early at state 4, so the next _shoot resumes at state 2 instead of
 * starting over.
 */
public static boolean _lapsepending = false;
public static long _shootstarttime = 0L;
public static uk.co.martinpearman.b4a.content.res.Resources _appresources = null;
public static String  _ble_characteristicchanged(anywheresoftware.b4a.objects.BleManager.GattCharacteristic _characteristic) throws Exception{
// Stores the value read from offset 0 as a string, whatever its content; ticks only test it for
// non-empty.
_shutterresponse = _characteristic.GetStringValue((int) (0));
return "";
}
public static String  _ble_connected(anywheresoftware.b4a.objects.collections.Map _services) throws Exception{
// A connected event is acted on only while connecting; in any other state it is ignored.
if (_connectionstate==_state_connecting) { 
_connectionstate = _state_connected;
anywheresoftware.b4a.keywords.Common.Log("BLE Connected");
// Takes the service at position 2 of the discovered services map; this fails if fewer services are
// reported.
_gattservice.setObject((android.bluetooth.BluetoothGattService)(_services.GetValueAt((int) (2))));
_readcharacteristic.setObject((android.bluetooth.BluetoothGattCharacteristic)(_gattservice.GetCharacteristics().GetValueAt((int) (0))));
// Reading and enabling notifications routes later replies into _ble_characteristicchanged, which
// the shoot steps depend on.
_ble.ReadCharacteristic(_readcharacteristic);
_ble.SetCharacteristicNotification(_readcharacteristic,anywheresoftware.b4a.keywords.Common.True);
// Both handles wrap the first characteristic of that service, so commands and replies use the same
// characteristic.
_writecharacteristic.setObject((android.bluetooth.BluetoothGattCharacteristic)(_gattservice.GetCharacteristics().GetValueAt((int) (0))));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_getlocalizedstring("connected_to_DSLR_remote_BLE"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _ble_devicefound(String _name,String _id) throws Exception{
anywheresoftware.b4a.keywords.Common.Log(_name+", "+_id);
// Names and addresses are added together, so the same index in both lists refers to one device.
_foundnames.Add((Object)(_name));
_foundaddresses.Add((Object)(_id));
return "";
}
public static String  _ble_disconnected() throws Exception{
_connectionstate = _state_disconnected;
_ble.refreshDeviceCache();
_ble.Close();
anywheresoftware.b4a.keywords.Common.Log("BLE Disconnected");
return "";
}
public static String  _ble_discoveryfinished() throws Exception{
int _i = 0;
anywheresoftware.b4a.keywords.Common.Log("Search finished");
// No results means no connect attempt, only a hint to the user.
if (_foundnames.getSize()==0) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_getlocalizedstring("Check_Bluetooth_and_device_is_turned_on_and_try_again"),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
// connect to the first device named "DSLR remote"
{
final int step9 = 1;
final int limit9 = (int) (_foundnames.getSize()-1);
_i = (int) (0) ;
for (;_i <= limit9 ;_i = _i + step9 ) {
// Also checked inside the loop, so nothing is connected if a link was already being made or is up
// when discovery ends.
if (_connectionstate==_state_disconnected) { 
// Example: names [A, match, match] connect to index 1 and return, leaving index 2 untried.
if ((_foundnames.Get(_i)).equals((Object)("DSLR remote"))) { 
_connectionstate = _state_connecting;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_getlocalizedstring("Connecting"),anywheresoftware.b4a.keywords.Common.False);
_ble.Connect(BA.ObjectToString(_foundaddresses.Get(_i)),anywheresoftware.b4a.keywords.Common.True);
return "";
 };
 };
 }
};
return "";
}
public static String  _startscan() throws Exception{
anywheresoftware.b4a.keywords.Common.Log("Searching devices...");
// Drops any link and old results first, so a rescan never reuses stale addresses or a stale state.
_ble.StopRssiTracking();
_ble.Disconnect();
_connectionstate = _state_disconnected;
_foundnames.Clear();
_foundaddresses.Clear();
if (_ble.getBleSupported()) { 
// Scans with a 7000 timeout and no service filter; results arrive through _ble_devicefound, then
// _ble_discoveryfinished.
_ble.Scan(processBA,(long) (7000),(String[])(anywheresoftware.b4a.keywords.Common.Null));
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_getlocalizedstring("Searching_devices"),anywheresoftware.b4a.keywords.Common.True);
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow(_getlocalizedstring("Bluetooth_not_supported"),anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _stopconnection() throws Exception{
// Errors are logged and swallowed so that _service_destroy continues even if the timer or link
// calls fail.
try { 
_shoottimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_ble.StopRssiTracking();
_ble.Disconnect();
 } 
       catch (Exception e7) {
processBA.setLastException(e7);anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _getlocalizedstring(String _txt) throws Exception{
// falls back to the key itself when no string resource matches
try { 
// A key with no matching string resource throws, so the caught path returns the key unchanged;
// "Connecting" yields its translation or "Connecting".
_txt = _appresources.GetString(_appresources.GetIdentifier(_txt,"string",_appresources.getPackageName()));
 } 
       catch (Exception e3) {
processBA.setLastException(e3);
 };
return _txt;
}
public static String  _process_globals() throws Exception{
_ble = new anywheresoftware.b4a.objects.BleManager();
_readcharacteristic = new anywheresoftware.b4a.objects.BleManager.GattCharacteristic();
_writecharacteristic = new anywheresoftware.b4a.objects.BleManager.GattCharacteristic();
_gattservice = new anywheresoftware.b4a.objects.BleManager.GattServiceWrapper();
_foundnames = new anywheresoftware.b4a.objects.collections.List();
_foundaddresses = new anywheresoftware.b4a.objects.collections.List();
_connectionstate = (int) (-1);
_state_disconnected = (int) (0);
_state_connecting = (int) (1);
_state_connected = (int) (2);
_shoottimer = new anywheresoftware.b4a.objects.Timer();
_shootstate = 0;
_shutterresponse = "";
_lapsepending = false;
_shootstarttime = 0L;
_appresources = new uk.co.martinpearman.b4a.content.res.Resources();
return "";
}
public static String  _service_create() throws Exception{
try { 
// The "BLE" event prefix routes the manager's callbacks to the _ble_ subs here; a failure is
// logged and setup continues.
_ble.Initialize(processBA,"BLE");
 } 
       catch (Exception e4) {
processBA.setLastException(e4);anywheresoftware.b4a.keywords.Common.Log("Error create service : "+anywheresoftware.b4a.keywords.Common.LastException(processBA).getMessage());
 };
_foundnames.Initialize();
_foundaddresses.Initialize();
_connectionstate = _state_disconnected;
// Interval 10, left disabled until _shoot enables it.
_shoottimer.Initialize(processBA,"TimerShoot",(long) (10));
_appresources.Initialize(_appresources.RESOURCE_SOURCE_APPLICATION);
// Goes through mostCurrent, which onCreate has already set by the time this event is raised.
mostCurrent._resourcemanager._appresources.Initialize(_appresources.RESOURCE_SOURCE_APPLICATION);
return "";
}
public static String  _service_destroy() throws Exception{
_stopconnection();
// Back to -1 after destroy, the same value it has before create.
_connectionstate = (int) (-1);
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// A start while connected does nothing; otherwise it rescans, which also drops any half-open link.
if (_connectionstate!=_state_connected) { 
_startscan();
 };
return "";
}
public static String  _shoot() throws Exception{
// Calls made while a sequence is still running are ignored; the timer is only disabled again in
// state 4 or when a tick finds no link.
if (_shoottimer.getEnabled()==anywheresoftware.b4a.keywords.Common.False) { 
// resume a shot that was paused after the shutter was opened
if (_lapsepending==anywheresoftware.b4a.keywords.Common.True) { 
_lapsepending = anywheresoftware.b4a.keywords.Common.False;
_shutterresponse = "Ok";
// A preset "Ok" reply lets the first tick in state 2 send its command without waiting for a new
// notification.
_shootstate = (int) (2);
 }else {
_shootstate = (int) (0);
 };
// Interval 1 makes the first tick come almost at once; each tick resets it to 10.
_shoottimer.setInterval((long) (1));
_shoottimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String  _timershoot_tick() throws Exception{
// each step waits for a response from the remote before sending the next command
_shoottimer.setInterval((long) (10));
// without a link no reply comes, so the sequence ends here and the next _shoot starts again
if (_connectionstate!=_state_connected) { 
_shoottimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
return "";
 };
// Full run: state 0 sends the first command; 1, 2 and 3 each wait for a reply and send the next; 4
// waits for the last reply and stops the timer.
switch (_shootstate) {
case 0: {
// Start time for the elapsed-time values logged by the later steps.
_shootstarttime = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
// a notification that came before this command is no reply to it
_shutterresponse = "";
_sendcommand("AT+PIOB1");
_shootstate = (int) (1);
 break; }
case 1: {
if ((_shutterresponse).equals("") == false) { 
_shutterresponse = "";
anywheresoftware.b4a.keywords.Common.Log("shutter On"+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_shootstarttime)));
_sendcommand("AT+PIOA1");
// A bulb time of "" or "00:00" runs the full sequence. Any other value stops after the next
// response and keeps _lapsepending set until _shoot is called again.
if ((mostCurrent._lapse._bulbtime).equals("00:00") || (mostCurrent._lapse._bulbtime).equals("")) { 
_shootstate = (int) (2);
 }else {
_lapsepending = anywheresoftware.b4a.keywords.Common.True;
// Ending at state 4 stops the sequence after the next reply, leaving the last two commands for a
// later _shoot.
_shootstate = (int) (4);
 };
 };
 break; }
case 2: {
if ((_shutterresponse).equals("") == false) { 
_shutterresponse = "";
anywheresoftware.b4a.keywords.Common.Log("focus off"+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_shootstarttime)));
_sendcommand("AT+PIOB0");
_shootstate = (int) (3);
 };
 break; }
case 3: {
if ((_shutterresponse).equals("") == false) { 
_shutterresponse = "";
anywheresoftware.b4a.keywords.Common.Log("shutter Off"+BA.NumberToString((anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_shootstarttime)));
_sendcommand("AT+PIOA0");
_shootstate = (int) (4);
 };
 break; }
case 4: {
if ((_shutterresponse).equals("") == false) { 
_shutterresponse = "";
_shootstate = (int) (0);
// Disabling the timer lets the next _shoot pass its enabled check and start a new sequence.
_shoottimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
}
;
return "";
}
public static String  _sendcommand(String _command) throws Exception{
// Commands sent without a link are dropped with no error, which is why ticks stop when the link is
// gone.
if (_connectionstate==_state_connected) { 
_writecharacteristic.SetStringValue(_command);
_ble.WriteCharacteristic(_writecharacteristic);
 };
return "";
}
}
