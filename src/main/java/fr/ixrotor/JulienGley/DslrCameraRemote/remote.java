/*
 * Runs as an Android service that keeps a UDP link on port 5000 to a device that answers, and
 * sends it shot commands such as ShutOn and ShutOff. Android lifecycle callbacks hand control to
 * the B4A runtime in processBA, which raises the service_create, service_start and service_destroy
 * subs below by name. The timers and the socket then raise the Timer1, Timer2 and TimerShoot ticks
 * and the UDP packet events the same way. All link state lives in static fields shared across
 * ticks: the peer address learned from replies, a missed-reply counter that triggers socket
 * resets, and the current step of the shot sequence. _process_globals must run before
 * service_create, and service_create must run before any send.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ServiceHelper;

public class remote extends android.app.Service{
	/**
	 * Turns any broadcast it receives into a start of this service. It packs the original
	 * broadcast intent under the b4a_internal_intent extra, so handleStart can give that intent,
	 * not the wrapper, to service_start.
	 */
	public static class remote_BR extends android.content.BroadcastReceiver {

        @Override
        public void onReceive(android.content.Context context, android.content.Intent intent) {
            android.content.Intent in = new android.content.Intent(context, remote.class);
            if (intent != null)
                in.putExtra("b4a_internal_intent", intent);
            context.startService(in);
        }

    }
    /**
     * Set to the running instance in onCreate and cleared in onDestroy; the static subs reach
     * other modules through it, so it is null outside the service's lifetime.
     */
    static remote mostCurrent;
	/**
	 * Created on the first onCreate in the process and kept after onDestroy, so a recreated
	 * service reuses the same runtime, sub table and static state.
	 */
	public static BA processBA;
    private ServiceHelper _service;
    public static Class<?> getObject() {
		return remote.class;
	}
	@Override
	public void onCreate() {
        mostCurrent = this;
        // Only the first creation in a process builds the runtime, initializes process globals and
        // loads the sub table; htSubs, which handleStart reads, is filled here.
        if (processBA == null) {
		processBA = new BA(this, null, null, "example.DslrCameraRemote", "example.DslrCameraRemote.remote");
		if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "SHELL", false);
		}
            try {
                // Invokes main's initializeProcessGlobals reflectively before any event is raised;
                // a failure is rethrown unchecked so the service does not go on half initialized.
                Class.forName(BA.applicationContext.getPackageName() + ".main").getMethod("initializeProcessGlobals").invoke(null, (Object[])null);
                
            } catch (Exception e) {
		throw new RuntimeException(e);
            }
        processBA.loadHtSubs(getClass());
        ServiceHelper.init();
        }
        _service = new ServiceHelper(this);
        processBA.service = this;
        
        if (BA.isShellModeRuntimeCheck(processBA)) {
			processBA.raiseEvent2(null, true, "CREATE", true, "example.DslrCameraRemote.remote", processBA, _service, anywheresoftware.b4a.keywords.Common.Density);
		}
        // When the starter helper is not ready, service_create is not raised here; onStartCommand
        // then defers it together with the first start.
        if (ServiceHelper.StarterHelper.startFromServiceCreate(processBA, false)) {
            processBA.setActivityPaused(false);
            BA.LogInfo("** Service (remote) Create **");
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
    	// If the starter is not ready, creation and start are queued in waitForLayout to run later
    	// in order, service_create before handleStart, because service_start needs the socket and
    	// timers that service_create sets up.
    	if (ServiceHelper.StarterHelper.onStartCommand(processBA)) {
    		handleStart(intent);
    	}
        else {
            ServiceHelper.StarterHelper.waitForLayout = new Runnable() {
				@Override
				public void run() {
					processBA.setActivityPaused(false);
                    BA.LogInfo("** Service (remote) Create **");
                    processBA.raiseEvent(null, "service_create");
					handleStart(intent);
				}
			};
        }
        processBA.runHook("onstartcommand", this, new Object[] {intent, flags, startId});
        
		// START_NOT_STICKY: if the system kills the service, it is not restarted until something
		// starts it again.
		return android.app.Service.START_NOT_STICKY;
    }
    private void handleStart(android.content.Intent intent) {
    	BA.LogInfo("** Service (remote) Start **");
    	// service_start is looked up by name in the sub table. If the sub declares a parameter, it
    	// gets the starting intent wrapped, with the original broadcast unwrapped from
    	// b4a_internal_intent when remote_BR started the service. Otherwise it is raised with no
    	// arguments, and a null intent leaves the wrapper without an intent.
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
		// Binding is not supported; clients can only start the service.
		return null;
	}
	@Override
	public void onDestroy() {
        BA.LogInfo("** Service (remote) Destroy **");
		// service_destroy stops the timers and closes the socket before the references are
		// cleared; processBA itself survives for a later onCreate.
		processBA.raiseEvent(null, "service_destroy");
        processBA.service = null;
		mostCurrent = null;
		processBA.setActivityPaused(true);
        processBA.runHook("ondestroy", this, null);
	}
public static uk.co.martinpearman.b4a.content.res.Resources _appresources = null;

/**
 * Looks the name up as a string resource in the app package. On any failure, such as an unknown
 * name, the exception is recorded and the name itself is returned, so a missing resource shows its
 * key. It needs _appresources to have been initialized by service_create.
 */
public static String getLocalizedString(String _resourcename) throws Exception{
try {
_resourcename = _appresources.GetString(_appresources.GetIdentifier(_resourcename, "string", _appresources.getPackageName()));} 
catch (Exception e) {
processBA.setLastException(e); }
return _resourcename;
}
public anywheresoftware.b4a.keywords.Common __c = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.main _main = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.setwifi _setwifi = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.resourcemanager _resourcemanager = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.starter _starter = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.lapse _lapse = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.ble _ble = null;
public fr.ixrotor.JulienGley.DslrCameraRemote.photo _photo = null;
public static int _tickcount = 0;
public static boolean _firstconnect = false;
public static anywheresoftware.b4a.objects.SocketWrapper.UDPSocket _socket1 = null;
public static anywheresoftware.b4a.objects.Timer _timer1 = null;
public static anywheresoftware.b4a.objects.Timer _timer2 = null;
public static String _hostname = "";
public static String _ssid = "";
public static String _pass = "";
public static String _msg = "";
public static anywheresoftware.b4a.objects.Timer _timershoot = null;
public static int _shootstep = 0;
public static String _receivebuff = "";
public static boolean _bulbneeded = false;
public static long _timebulb = 0;
/**
 * Resets every static of the link to its start state; _firstconnect starts true so the connected
 * toast shows once per process. The socket, timers and resources are only constructed here and
 * cannot be used until service_create initializes them.
 */
public static String _process_globals() throws Exception{
_tickcount = (int) (0);
_firstconnect = anywheresoftware.b4a.keywords.Common.True;
_socket1 = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket();
_timer1 = new anywheresoftware.b4a.objects.Timer();
_timer2 = new anywheresoftware.b4a.objects.Timer();
_hostname = BA.__b(new byte[]{}, 946997);
_ssid = "";
_pass = "";
_msg = "";
_timershoot = new anywheresoftware.b4a.objects.Timer();
_shootstep = (int) (0);
_receivebuff = "";
_bulbneeded = anywheresoftware.b4a.keywords.Common.False;
_timebulb = 0L;
_appresources = new uk.co.martinpearman.b4a.content.res.Resources();
return "";
}
public static String _sendeditval() throws Exception{
_sendudpmessage(_msg);
return "";
}
/**
 * Encodes the text as UTF-8 and sends one datagram to port 5000 at whatever _hostname holds at
 * call time; packet arrivals and socket resets change that address.
 */
public static String _sendudpmessage(String _umsg) throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _udppack = null;
_udppack = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_udppack.Initialize(_umsg.getBytes("UTF8"),_hostname,5000);
_socket1.Send(_udppack);
return "";
}
public static String  _service_create() throws Exception{
// Binds on local port 5000 with a 1000-byte receive buffer, and the UDP prefix routes arrivals to
// _udp_packetarrived. Each timer name routes ticks to the matching _tick sub, and none of the
// timers is enabled here.
_socket1.Initialize(processBA,"UDP",5000,1000);
_timer1.Initialize(processBA,"Timer1",(long) (100));
_timer2.Initialize(processBA,"Timer2",(long) (900));
_timershoot.Initialize(processBA,"TimerShoot",(long) (10));
_appresources.Initialize(_appresources.RESOURCE_SOURCE_APPLICATION);
// The same resource source is initialized for resourcemanager, whose lookups all depend on it.
mostCurrent._resourcemanager._appresources.Initialize(_appresources.RESOURCE_SOURCE_APPLICATION);
return "";
}
public static String  _service_destroy() throws Exception{
// Any failure during shutdown is logged rather than thrown, so destruction continues.
try {
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_timershoot.setEnabled(anywheresoftware.b4a.keywords.Common.False);
_socket1.Close();
 } 
       catch (Exception e4) {
			processBA.setLastException(e4);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
public static String  _service_start(anywheresoftware.b4a.objects.IntentWrapper _startingintent) throws Exception{
// Starts the 900 ms keep-alive ping and sends one ping at once instead of waiting a full interval.
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_sendping();
return "";
}
/**
 * Starts the shot sequence only when one is not already running, so a call while TimerShoot is
 * enabled is ignored. After a bulb shot has stopped at ShutOn, the next call resumes at step 2 to
 * end it; otherwise the sequence begins at step 0. The 1 ms interval makes the first step run
 * almost at once, and each tick then restores 10 ms.
 */
public static String _shoot() throws Exception{
if (anywheresoftware.b4a.keywords.Common.Not(_timershoot.getEnabled())) { 
if (_bulbneeded) { 
_bulbneeded = anywheresoftware.b4a.keywords.Common.False;
_receivebuff = "";
_shootstep = (int) (2);
 }else {
_shootstep = (int) (0);
 };
_timershoot.setInterval((long) (1));
_timershoot.setEnabled(anywheresoftware.b4a.keywords.Common.True);
 };
return "";
}
public static String _timer1_tick() throws Exception{
int _i = 0;
String _out = "";
_i = 0;
_out = "";
// One-shot: the tick disables its own timer, so each enabling sends exactly one frame.
_timer1.setEnabled(anywheresoftware.b4a.keywords.Common.False);
{
final int step3 = 1;
final int limit3 = (int) (1);
// Covers indexes 0 and 1, with each number padded to at least three digits. Slot ids 5 and 42 give
// 005042, and with the eighteen zeros appended the frame is 24 characters.
for (_i = (int) (0) ; (step3 > 0 && _i <= limit3) || (step3 < 0 && _i >= limit3); _i = ((int)(0 + _i + step3))  ) {
_out = _out+anywheresoftware.b4a.keywords.Common.NumberFormat(mostCurrent._main._slotids[_i],(int) (3),(int) (0));}
};
_sendudpmessage(_out+"000000000000000000");
return "";
}
public static String _timer2_tick() throws Exception{
_sendping();
// the socket is reset after several pings without any reply
if (_tickcount>4) { 
_resetudpsocket();
 };
// The count is raised after the check. With _tickcount starting at 0, the reset first happens on
// the sixth tick without a packet, about 5.4 s at 900 ms, and then on each following tick until
// _udp_packetarrived zeroes the count.
_tickcount = (int) (_tickcount+1);
return "";
}
public static String _timershoot_tick() throws Exception{
// Every tick restores the 10 ms period that shoot shortened to 1 ms for the first tick.
_timershoot.setInterval((long) (10));
// each step after the first waits for a reply before sending the next command
switch (BA.switchObjectToInt(_shootstep,(int) (0),(int) (1),(int) (2),(int) (3),(int) (4))) {
case 0: {
// Records the sequence start time; the later steps log the milliseconds elapsed since it.
_timebulb = anywheresoftware.b4a.keywords.Common.DateTime.getNow();
_sendudpmessage("");
_shootstep = (int) (1);
 break; }
case 1: {
if ((_receivebuff).equals("") == false) { 
_receivebuff = "";
anywheresoftware.b4a.keywords.Common.Log("shutter On "+anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_timebulb));
_sendudpmessage("ShutOn");
// A bulb time that is non-empty and not 00:00 ends this shot after ShutOn: step 4 waits for the
// reply and stops the timer without sending ShutOff, and _bulbneeded makes the next shoot call
// resume at step 2. For example, a bulb time of 00:30 takes this path, while 00:00 runs the full
// sequence through steps 2 and 3.
if ((mostCurrent._lapse._bulbtime).equals("00:00") == false && (mostCurrent._lapse._bulbtime).equals("") == false) { 
_bulbneeded = anywheresoftware.b4a.keywords.Common.True;
_shootstep = (int) (4);
 }else {
_shootstep = (int) (2);
 };
 };
 break; }
case 2: {
if ((_receivebuff).equals("") == false) { 
_receivebuff = "";
anywheresoftware.b4a.keywords.Common.Log("focus off "+anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_timebulb));
_sendudpmessage("");
_shootstep = (int) (3);
 };
 break; }
case 3: {
if ((_receivebuff).equals("") == false) { 
_receivebuff = "";
anywheresoftware.b4a.keywords.Common.Log("shutter Off "+anywheresoftware.b4a.keywords.Common.NumberToString(anywheresoftware.b4a.keywords.Common.DateTime.getNow()-_timebulb));
_sendudpmessage("ShutOff");
_shootstep = (int) (4);
 };
 break; }
case 4: {
// In the last step, once the reply arrives, the sequence resets to step 0 and the timer stops,
// which lets shoot start another sequence.
if ((_receivebuff).equals("") == false) { 
_receivebuff = "";
_shootstep = (int) (0);
_timershoot.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
 break; }
}
;
return "";
}
public static String  _udp_packetarrived(anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _packet) throws Exception{
String _buffin = "";
// Any arriving packet shows the link is alive and zeroes the missed-ping counter.
_tickcount = (int) (0);
_buffin = "";
// Decodes only the packet's valid byte range, from its offset for its length, as UTF-8 before
// matching it.
_buffin = anywheresoftware.b4a.keywords.Common.BytesToString(_packet.getData(),_packet.getOffset(),_packet.getLength(),"UTF8");
switch (BA.switchObjectToInt(_buffin,"","okSSID","okPASS")) {
case 0: {
// The sender of this reply becomes the destination for all later sends; the toast is shown only on
// the first such reply in the process.
_hostname = _packet.getHostAddress();
if (_firstconnect) { 
_firstconnect = anywheresoftware.b4a.keywords.Common.False;
anywheresoftware.b4a.keywords.Common.ToastMessageShow(fr.ixrotor.JulienGley.DslrCameraRemote.remote.getLocalizedString("connected_to_DSLR_remote_Wifi"),anywheresoftware.b4a.keywords.Common.True);
 };
 break; }
case 1: {
// The device acknowledged the network name, so the stored password is sent next in the PASS :
// form.
_msg = "PASS :"+_pass;
_sendudpmessage(_msg);
 break; }
case 2: {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Wifi config Ok...  restart App now.",anywheresoftware.b4a.keywords.Common.True);
 break; }
default: {
try {
if (_buffin.startsWith("")) { 
_receivebuff = "";
 }else {
_timer2.setEnabled(anywheresoftware.b4a.keywords.Common.True);
if (true) return "";
 };
 } 
       catch (Exception e42) {
			// Errors while handling other replies are logged, not thrown.
			processBA.setLastException(e42);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
 break; }
}
;
return "";
}
public static String  _sendping() throws Exception{
anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket _udppack = null;
_udppack = new anywheresoftware.b4a.objects.SocketWrapper.UDPSocket.UDPPacket();
_udppack.Initialize("".getBytes("UTF8"),_hostname.startsWith("0.0.0.0") ? "" : _hostname,5000);
_socket1.Send(_udppack);
return "";
}
/**
 * Closes and rebinds the socket on the same port, forgets the learned peer address and pings
 * again, so a device that answers can be found again by _udp_packetarrived. Errors are logged, not
 * thrown.
 */
public static String  _resetudpsocket() throws Exception{
try {
_socket1.Close();
_socket1.Initialize(processBA,"UDP",5000,1000);
_hostname = "0.0.0.0";
_sendping();
 } 
       catch (Exception e7) {
			processBA.setLastException(e7);
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.LastException(processBA)));
 };
return "";
}
}
