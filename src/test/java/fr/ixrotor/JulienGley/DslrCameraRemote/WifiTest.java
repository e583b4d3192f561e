package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import java.net.DatagramPacket;
import java.net.DatagramSocket;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.SocketTimeoutException;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowToast;

/** The Wifi link and the Set Wifi screen; the test plays the device at 127.0.0.2:5000. */
@RunWith(RobolectricTestRunner.class)
public class WifiTest {
    private final Host host = new Host();
    /**
     * Bound by wifi; it stays null in tests that never select Wifi, which stop checks.
     */
    private DatagramSocket device;

    @After
    public void stop() {
        // Destroying remote closes its socket.
        if (host.services.containsKey(remote.class))
            host.services.remove(remote.class).destroy();
        if (device != null)
            device.close();
    }

    @Test
    public void wifiConnectsOnceFollowsTheRepliesHostAndAShotStopsAtStepOne() throws Exception {
        main m = wifi(host.launch());
        // Exactly one toast: connecting must not repeat it.
        assertEquals(1, ShadowToast.shownToastCount());
        assertEquals("Connected to DSLR remote (Wifi)", ShadowToast.getTextOfLatestToast());
        // 900 ms lets remote's ping timer tick once. The device receives the empty ping, and the
        // tick count shows that one tick went unanswered.
        host.run(900);
        assertEquals("", next(true));
        assertEquals(1, remote._tickcount);

        ((View) m._btnshoot.getObject()).dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 1, 1, 0));
        host.run(50);
        assertEquals("", next(true)); // step 0 sends its emptied literal
        // A reply resets remote's tick count. The reset is awaited because remote reads replies on
        // its own thread.
        reply("1");
        await(() -> remote._tickcount == 0);
        host.run(100);
        // After the reply, the shot moves to step 1 and stays there, with timershoot enabled.
        assertEquals(1, remote._shootstep);
        assertTrue(remote._timershoot.getEnabled());
    }

    @Test
    public void setWifiSendsSsidThenPassword() throws Exception {
        wifi(host.launch());
        setWifiMenu();
        setwifi s = (setwifi) host.top();
        ((EditText) s._edtssid.getObject()).setText("home");
        ((EditText) s._edtpassword.getObject()).setText("secret");
        ((View) s._btnok.getObject()).performClick();
        host.run(100);
        assertTrue(host.top() instanceof main);
        // SSID and password go one at a time, each after the device acknowledges the previous one
        // with ok followed by the field name.
        assertEquals("SSID :home", next(false));
        reply("okSSID");
        // remote's message switches to PASS only after its thread has read okSSID.
        await(() -> remote._msg.startsWith("PASS"));
        assertEquals("PASS :secret", next(false));
        reply("okPASS");
        await(() -> ShadowToast.getTextOfLatestToast().startsWith("Wifi config Ok"));
    }

    @Test
    public void setWifiOnlyOnWifiCancelSendsNothingSilenceResetsSocket() throws Exception {
        main m = host.launch();
        setWifiMenu();
        // Without the Wifi link, Set Wifi opens no activity.
        assertEquals(1, host.activities.size());

        wifi(m);
        setWifiMenu();
        setwifi s = (setwifi) host.top();
        ((EditText) s._edtssid.getObject()).setText("home");
        ((View) s._btncancel.getObject()).performClick();
        host.run(100);
        assertTrue(host.top() instanceof main);
        // Cancel stores no SSID, and next waits its full 500 ms without any datagram arriving.
        assertEquals("", remote._ssid);
        assertNull(next(false));

        host.run(4400); // five silent ticks at most
        assertEquals("127.0.0.2", remote._hostname);
        host.run(1000); // the sixth resets, and the new socket's ping to itself makes loopback the host
        await(() -> remote._hostname.equals("127.0.0.1"));
    }

    /** Picks Wifi in the link popup; remote's own ping connects, then the device answers and becomes the host. */
    private main wifi(main m) throws Exception {
        host.choose(m._btnlink, "Wifi");
        await(() -> ShadowToast.shownToastCount() == 1);
        device = new DatagramSocket(null);
        device.setReuseAddress(true);
        device.bind(new InetSocketAddress("127.0.0.2", 5000));
        // After 500 ms of silence, receive throws SocketTimeoutException, which next turns into
        // null.
        device.setSoTimeout(500);
        reply("");
        await(() -> remote._hostname.equals("127.0.0.2"));
        return m;
    }

    private void setWifiMenu() {
        RoboMenu menu = new RoboMenu(host.top());
        // main.mostCurrent builds the menu even when another activity is on top. Item 2 is Set
        // Wifi in the order StartTest checks.
        main.mostCurrent.onCreateOptionsMenu(menu);
        ((RoboMenuItem) menu.getItem(2)).click();
        // 20 ms lets the menu's action start or skip the setwifi activity.
        host.run(20);
    }

    private void reply(String text) throws Exception {
        byte[] b = text.getBytes("UTF-8");
        device.send(new DatagramPacket(b, b.length, InetAddress.getByName("127.0.0.1"), 5000));
    }

    /** The next datagram from remote (skipping empty pings unless empty is wanted), or null after 500 ms of silence. */
    private String next(boolean empty) throws Exception {
        DatagramPacket p = new DatagramPacket(new byte[1000], 1000);
        try {
            do
                device.receive(p);
            while (!empty && p.getLength() == 0);
        } catch (SocketTimeoutException e) {
            return null;
        }
        return new String(p.getData(), 0, p.getLength(), "UTF-8");
    }

    /** Waits for remote's reader thread without letting app time pass (a ping timer tick would race with it). */
    private void await(BooleanSupplier done) throws Exception {
        // Bounded to about 2 s. The final assert fails the test if the condition never held.
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            host.settle();
        }
        assertTrue(done.getAsBoolean());
    }
}
