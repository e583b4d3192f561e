/*
 * Robolectric tests of the camera remote's Bluetooth LE shooting, with Host acting for Android.
 * Each test builds a Host, which resets the app's statics, and launches main from the field
 * initializers. device and connect bring the fake device up and shoot touches the shoot button.
 * written reads each command from the third service's characteristic and reply answers on it. The
 * tests check the command order, the wait for each reply, the bulb pause, a lost link and stopping
 * the service.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.le.ScanResult;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.view.MotionEvent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.UUID;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The Bluetooth LE link, the device played through Robolectric's Bluetooth shadows. */
@RunWith(RobolectricTestRunner.class)
public class BleTest {
    static final String ADDRESS = "00:11:22:33:44:55";
    final Application app = RuntimeEnvironment.getApplication();
    final Host host = new Host();
    /**
     * Field initializers run in order, so the Host resets the statics before main launches.
     */
    final main m = host.launch();
    final BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
    final BluetoothDevice device = adapter.getRemoteDevice(ADDRESS);
    BluetoothGatt gatt;
    BluetoothGattCharacteristic third;

    /** The device in range, BLE on; found is whether the device advertises. */
    void device(boolean found) {
        // Without this feature, choosing Bluetooth only shows the not-supported toast, as
        // noDeviceThenNoBle checks.
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, true);
        shadowOf(device).setName("DSLR remote");
        // The scan finds the device only through this result, given an RSSI of -50 dBm.
        if (found)
            shadowOf(adapter.getBluetoothLeScanner()).addScanResult(new ScanResult(device, null, -50, 0));
    }

    /** Chooses Bluetooth, lets the scan pass, and the device connects with three services. */
    void connect() {
        host.choose(m._btnlink, "Bluetooth");
        assertEquals("Searching devices...", ShadowToast.getTextOfLatestToast());
        // Seven seconds let the scan end before the connection starts.
        host.run(7000);
        assertEquals("Connecting...", ShadowToast.getTextOfLatestToast());
        ArrayList<BluetoothGatt> gatts = new ArrayList<>(shadowOf(device).getBluetoothGatts());
        // The newest GATT is the last one, so a reconnect after a lost link picks the new one.
        gatt = gatts.get(gatts.size() - 1);
        for (int i = 0; i < 3; i++) {
            BluetoothGattService s = new BluetoothGattService(UUID.randomUUID(), 0);
            // Properties 2 | 8 | 16 are read, write and notify, so the characteristic can be
            // written and can deliver replies.
            s.addCharacteristic(new BluetoothGattCharacteristic(UUID.randomUUID(), 2 | 8 | 16, 0));
            shadowOf(gatt).addDiscoverableService(s);
        }
        shadowOf(gatt).notifyConnection(ADDRESS);
        host.settle();
        // Commands are read from, and replies sent on, this third service's characteristic.
        third = gatt.getServices().get(2).getCharacteristics().get(0);
        assertEquals("Connected to DSLR remote (BLE)", ShadowToast.getTextOfLatestToast());
    }

    void shoot() {
        // A single ACTION_DOWN at (5, 5) is enough to start a shot; no up or click is sent.
        m._btnshoot.getObject().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, 5, 5, 0));
    }

    /** The device's reply to the last command. */
    void reply() {
        // Delivered as a notification carrying "OK".
        shadowOf(gatt).getGattCallback().onCharacteristicChanged(gatt, third, "OK".getBytes());
    }

    String written() {
        // The 50 ms let the app write its next command before the value is read.
        host.run(50);
        return new String(third.getValue());
    }

    @Test
    public void shotOverBluetoothWritesTheFourCommandsEachAfterAReply() {
        device(true);
        connect();
        shoot();
        ArrayList<String> commands = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            commands.add(written());
            reply();
        }
        host.run(50);
        assertEquals(Arrays.asList("AT+PIOB1", "AT+PIOA1", "AT+PIOB0", "AT+PIOA0"), commands);
        // The latest write is still the fourth command, so the last reply started no fifth.
        assertEquals("AT+PIOA0", new String(shadowOf(gatt).getLatestWrittenBytes()));
        assertFalse(ble._shoottimer.getEnabled());
    }

    @Test
    public void noDeviceThenNoBle() {
        device(false);
        host.choose(m._btnlink, "Bluetooth");
        host.run(7000);
        assertEquals("Check that Bluetooth and the device are turned on and try again",
                ShadowToast.getTextOfLatestToast());
        shadowOf(app.getPackageManager()).setSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE, false);
        host.choose(m._btnlink, "Bluetooth");
        assertEquals("Bluetooth is not supported on this device", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void missingOrEarlierReplyWaitsAndBulbPauseSplitsTheShot() {
        device(true);
        connect();
        // A reply that comes before any command must not count toward the shot.
        reply();
        lapse._bulbtime = "00:05";
        shoot();
        assertEquals("AT+PIOB1", written());
        // Without a reply, the command does not move on.
        assertEquals("AT+PIOB1", written());
        reply();
        assertEquals("AT+PIOA1", written());
        reply();
        assertEquals("AT+PIOA1", written());
        // With a bulb time set, the shot pauses after AT+PIOA1 with its timer off, and the next
        // touch sends the closing pair.
        assertFalse(ble._shoottimer.getEnabled());
        shoot();
        assertEquals("AT+PIOB0", written());
        reply();
        assertEquals("AT+PIOA0", written());
        reply();
        host.run(50);
        assertFalse(ble._shoottimer.getEnabled());
    }

    @Test
    public void deviceLostEndsTheShotAndClosesAndStoppingTheServiceDisconnects() {
        device(true);
        connect();
        BluetoothGatt lost = gatt;
        shoot();
        assertEquals("AT+PIOB1", written());
        // Losing the link mid-shot closes that GATT, so the next connect opens a new one.
        shadowOf(lost).notifyDisconnection(ADDRESS);
        host.settle();
        assertTrue(shadowOf(lost).isClosed());
        connect();
        assertTrue(shadowOf(gatt).isConnected());
        shoot();
        assertEquals("AT+PIOB1", written());
        // Stopping the ble service must drop the connection.
        app.stopService(new Intent(app, ble.class));
        host.settle();
        assertFalse(shadowOf(gatt).isConnected());
    }
}
