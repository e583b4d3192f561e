// Stand-in for the B4A BLE library's BleManager, over Android's Bluetooth LE API, written from its callers here: ble.java.
package anywheresoftware.b4a.objects;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCallback;
import android.bluetooth.BluetoothGattCharacteristic;
import android.bluetooth.BluetoothGattService;
import android.bluetooth.BluetoothManager;
import android.bluetooth.BluetoothProfile;
import android.bluetooth.BluetoothStatusCodes;
import android.bluetooth.le.BluetoothLeScanner;
import android.bluetooth.le.ScanCallback;
import android.bluetooth.le.ScanFilter;
import android.bluetooth.le.ScanResult;
import android.bluetooth.le.ScanSettings;
import android.content.Context;
import android.content.pm.PackageManager;
import android.os.Build;
import android.os.ParcelUuid;
import android.util.Log;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import anywheresoftware.b4a.objects.collections.Map;

public class BleManager {
    private static final String TAG = "B4A BLE";

    private BA ba;
    private String eventName;
    private BluetoothAdapter adapter;
    private BluetoothLeScanner scanner;
    // Results may arrive on a binder thread.
    private volatile ScanCallback scanCallback;
    private Runnable scanEnd;
    private BluetoothGatt gatt;

    /** A characteristic with the value last read, notified or set through this wrapper. */
    public static class GattCharacteristic extends ObjectWrapper<BluetoothGattCharacteristic> {
        private byte[] value;

        @Override
        public void setObject(BluetoothGattCharacteristic characteristic) {
            super.setObject(characteristic);
            value = null;
        }

        @SuppressWarnings("deprecation")
        byte[] value() {
            return value != null ? value : getObject().getValue();
        }

        /** The value from offset on, read as UTF-8 ("" when there is none). */
        public String GetStringValue(int offset) {
            byte[] v = value();
            if (v == null || offset >= v.length)
                return "";
            return new String(v, offset, v.length - offset, StandardCharsets.UTF_8);
        }

        /** The value the next WriteCharacteristic sends. */
        @SuppressWarnings("deprecation")
        public void SetStringValue(String text) {
            value = text.getBytes(StandardCharsets.UTF_8);
            getObject().setValue(value);
        }
    }

    /** A service and its characteristics. */
    public static class GattServiceWrapper extends ObjectWrapper<BluetoothGattService> {
        /** Characteristic uuid (string) to BluetoothGattCharacteristic, in the service's order. */
        public Map GetCharacteristics() {
            Map map = new Map();
            map.Initialize();
            for (BluetoothGattCharacteristic c : getObject().getCharacteristics())
                map.Put(c.getUuid().toString(), c);
            return map;
        }
    }

    public void Initialize(BA ba, String eventName) {
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul);
        BluetoothManager manager = (BluetoothManager) ba.context.getSystemService(Context.BLUETOOTH_SERVICE);
        adapter = manager == null ? null : manager.getAdapter();
    }

    public boolean getBleSupported() {
        return ba.context.getPackageManager().hasSystemFeature(PackageManager.FEATURE_BLUETOOTH_LE)
                && adapter != null;
    }

    private void raise(String what, Object... args) {
        ba.raiseEventFromDifferentThread(this, null, 0, eventName + "_" + what, false, args);
    }

    /**
     * Scans for LE devices (advertising one of the service uuids, when given): raises
     * <event>_devicefound(name, address) once per device, then <event>_discoveryfinished after ms.
     */
    public void Scan(BA ba, long ms, String[] serviceUuids) {
        this.ba = ba;
        stopScan();
        final Set<String> found = new HashSet<String>();
        final ScanCallback callback = new ScanCallback() {
            @Override
            public void onScanResult(int callbackType, ScanResult result) {
                found(result);
            }

            @Override
            public void onBatchScanResults(List<ScanResult> results) {
                for (ScanResult r : results)
                    found(r);
            }

            @Override
            public void onScanFailed(int errorCode) {
                Log.w(TAG, "Scan failed: " + errorCode);
            }

            private void found(ScanResult result) {
                BluetoothDevice device = result.getDevice();
                String address = device.getAddress();
                synchronized (found) {
                    if (scanCallback != this || !found.add(address))
                        return;
                }
                String name = null;
                try {
                    name = device.getName();
                } catch (SecurityException e) {
                    Log.w(TAG, "No permission to read the device name", e);
                }
                if (name == null && result.getScanRecord() != null)
                    name = result.getScanRecord().getDeviceName();
                raise("devicefound", name == null ? "" : name, address);
            }
        };
        scanCallback = callback;
        scanner = adapter == null ? null : adapter.getBluetoothLeScanner();
        if (scanner == null) {
            Log.w(TAG, "Bluetooth LE scanner unavailable (Bluetooth off?)");
        } else {
            List<ScanFilter> filters = null;
            if (serviceUuids != null) {
                filters = new ArrayList<ScanFilter>();
                for (String uuid : serviceUuids)
                    filters.add(new ScanFilter.Builder().setServiceUuid(ParcelUuid.fromString(uuid)).build());
            }
            try {
                scanner.startScan(filters, new ScanSettings.Builder().build(), callback);
            } catch (SecurityException e) {
                Log.w(TAG, "No permission to scan", e);
            }
        }
        scanEnd = new Runnable() {
            @Override
            public void run() {
                if (scanEnd != this)
                    return;
                stopScan();
                raise("discoveryfinished");
            }
        };
        BA.handler.postDelayed(scanEnd, ms);
    }

    private void stopScan() {
        if (scanEnd != null)
            BA.handler.removeCallbacks(scanEnd);
        scanEnd = null;
        ScanCallback callback = scanCallback;
        scanCallback = null;
        if (scanner != null && callback != null) {
            try {
                scanner.stopScan(callback);
            } catch (SecurityException | IllegalStateException e) {
                Log.w(TAG, "Could not stop the scan", e);
            }
        }
    }

    /**
     * Connects to the device; once connected its services are discovered and <event>_connected(Map of
     * service uuid to BluetoothGattService) is raised. A lost link raises <event>_disconnected.
     */
    public void Connect(String address, boolean autoConnect) {
        Close();
        BluetoothDevice device = adapter.getRemoteDevice(address);
        BluetoothGattCallback callback = new BluetoothGattCallback() {
            @Override
            public void onConnectionStateChange(BluetoothGatt g, int status, int newState) {
                if (newState == BluetoothProfile.STATE_CONNECTED) {
                    try {
                        if (!g.discoverServices())
                            Log.w(TAG, "Service discovery did not start");
                    } catch (SecurityException e) {
                        Log.w(TAG, "No permission to discover services", e);
                    }
                } else if (newState == BluetoothProfile.STATE_DISCONNECTED) {
                    raise("disconnected");
                }
            }

            @Override
            public void onServicesDiscovered(BluetoothGatt g, int status) {
                if (status != BluetoothGatt.GATT_SUCCESS) {
                    Log.w(TAG, "Service discovery failed: " + status);
                    return;
                }
                Map services = new Map();
                services.Initialize();
                for (BluetoothGattService s : g.getServices())
                    services.Put(s.getUuid().toString(), s);
                raise("connected", services);
            }

            // Before Android 13 the notified value is in the characteristic.
            @Override
            @SuppressWarnings("deprecation")
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic) {
                byte[] v = characteristic.getValue();
                changed(characteristic, v == null ? new byte[0] : v.clone());
            }

            // From Android 13 the value comes with the call; the old form above is not called as well.
            @Override
            public void onCharacteristicChanged(BluetoothGatt g, BluetoothGattCharacteristic characteristic,
                    byte[] v) {
                changed(characteristic, v.clone());
            }

            private void changed(BluetoothGattCharacteristic characteristic, byte[] v) {
                GattCharacteristic wrapper = new GattCharacteristic();
                wrapper.setObject(characteristic);
                wrapper.value = v;
                raise("characteristicchanged", wrapper);
            }
        };
        try {
            if (Build.VERSION.SDK_INT >= 23)
                gatt = device.connectGatt(BA.applicationContext, autoConnect, callback, BluetoothDevice.TRANSPORT_LE);
            else
                gatt = device.connectGatt(BA.applicationContext, autoConnect, callback);
        } catch (SecurityException e) {
            Log.w(TAG, "No permission to connect", e);
        }
    }

    /**
     * No onCharacteristicRead callback is set here, so a read raises no event, unlike B4A's
     * BleManager, which raises CharacteristicRead.
     */
    public boolean ReadCharacteristic(GattCharacteristic characteristic) {
        try {
            return gatt.readCharacteristic(characteristic.getObject());
        } catch (SecurityException e) {
            Log.w(TAG, "No permission to read", e);
            return false;
        }
    }

    public boolean SetCharacteristicNotification(GattCharacteristic characteristic, boolean enabled) {
        try {
            return gatt.setCharacteristicNotification(characteristic.getObject(), enabled);
        } catch (SecurityException e) {
            Log.w(TAG, "No permission to set notifications", e);
            return false;
        }
    }

    /** Writes the wrapper's value to the characteristic. */
    @SuppressWarnings("deprecation")
    public boolean WriteCharacteristic(GattCharacteristic characteristic) {
        BluetoothGattCharacteristic c = characteristic.getObject();
        byte[] v = characteristic.value();
        if (v == null)
            v = new byte[0];
        try {
            if (Build.VERSION.SDK_INT >= 33)
                return gatt.writeCharacteristic(c, v, c.getWriteType()) == BluetoothStatusCodes.SUCCESS;
            c.setValue(v);
            return gatt.writeCharacteristic(c);
        } catch (SecurityException e) {
            Log.w(TAG, "No permission to write", e);
            return false;
        }
    }

    public void Disconnect() {
        if (gatt == null)
            return;
        try {
            gatt.disconnect();
        } catch (SecurityException e) {
            Log.w(TAG, "No permission to disconnect", e);
        }
    }

    public void Close() {
        if (gatt == null)
            return;
        try {
            gatt.close();
        } catch (SecurityException e) {
            Log.w(TAG, "No permission to close", e);
        }
        gatt = null;
    }

    /** Clears the device's cached services through the hidden BluetoothGatt.refresh(); false when that fails. */
    public boolean refreshDeviceCache() {
        if (gatt == null)
            return false;
        try {
            Object done = BluetoothGatt.class.getMethod("refresh").invoke(gatt);
            return Boolean.TRUE.equals(done);
        } catch (Exception e) {
            Log.w(TAG, "Could not refresh the device cache", e);
            return false;
        }
    }

    /** Signal strength is never tracked here, so there is nothing to stop. */
    public void StopRssiTracking() {
    }
}
