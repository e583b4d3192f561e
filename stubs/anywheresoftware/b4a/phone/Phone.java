// Stand-in for the B4A Phone library's Phone (PhoneVibrate, PhoneWakeState, PhoneSensors), written from its callers here: main.java and photo.java.
package anywheresoftware.b4a.phone;

import android.content.Context;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Build;
import android.os.PowerManager;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.Log;

import anywheresoftware.b4a.BA;

public class Phone {

    /** Short buzzes through the device's Vibrator. */
    public static class PhoneVibrate {
        public void Vibrate(BA ba, long milliseconds) {
            Vibrator vibrator = (Vibrator) ba.context.getSystemService(Context.VIBRATOR_SERVICE);
            if (vibrator == null)
                return;
            if (Build.VERSION.SDK_INT >= 26)
                vibrator.vibrate(VibrationEffect.createOneShot(milliseconds, VibrationEffect.DEFAULT_AMPLITUDE));
            else
                vibrator.vibrate(milliseconds);
        }
    }

    /** Keeps the screen on with one process-wide wake lock, taken once. */
    public static class PhoneWakeState {
        private static PowerManager.WakeLock wakeLock;
        private static boolean wakeLockBright;

        @SuppressWarnings("deprecation")
        public static void KeepAlive(BA ba, boolean brightScreen) {
            if (wakeLock != null && wakeLock.isHeld() && wakeLockBright == brightScreen)
                return;
            if (wakeLock != null && wakeLock.isHeld())
                wakeLock.release();
            PowerManager pm = (PowerManager) BA.applicationContext.getSystemService(Context.POWER_SERVICE);
            int flags = brightScreen ? PowerManager.SCREEN_BRIGHT_WAKE_LOCK | PowerManager.ON_AFTER_RELEASE
                    : PowerManager.SCREEN_DIM_WAKE_LOCK;
            wakeLock = pm.newWakeLock(flags, "B4A:KeepAlive");
            wakeLock.acquire();
            wakeLockBright = brightScreen;
        }
    }

    /** Listens to the default sensor of one type and raises <event>_sensorchanged(float[] values). */
    public static class PhoneSensors {
        public static final int TYPE_LIGHT = Sensor.TYPE_LIGHT;

        private int type;
        private SensorEventListener listener;

        public void Initialize(int type) {
            this.type = type;
        }

        /** Returns false when the device has no sensor of this type. */
        public boolean StartListening(final BA ba, String eventName) {
            SensorManager sm = (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
            if (listener != null)
                sm.unregisterListener(listener);
            listener = null;
            Sensor sensor = sm.getDefaultSensor(type);
            if (sensor == null) {
                Log.w("B4A", "No sensor of type " + type);
                return false;
            }
            final String event = eventName.toLowerCase(BA.cul) + "_sensorchanged";
            listener = new SensorEventListener() {
                @Override
                public void onSensorChanged(SensorEvent e) {
                    // The sensor manager reuses its value arrays, so the sub gets its own copy.
                    ba.raiseEvent(PhoneSensors.this, event, (Object) e.values.clone());
                }

                @Override
                public void onAccuracyChanged(Sensor s, int accuracy) {
                }
            };
            return sm.registerListener(listener, sensor, SensorManager.SENSOR_DELAY_NORMAL);
        }

        public void StopListening(BA ba) {
            if (listener == null)
                return;
            SensorManager sm = (SensorManager) ba.context.getSystemService(Context.SENSOR_SERVICE);
            sm.unregisterListener(listener);
            listener = null;
        }
    }
}
