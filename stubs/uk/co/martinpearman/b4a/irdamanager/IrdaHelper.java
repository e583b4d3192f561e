// Stand-in for Martin Pearman's IrdaHelper (B4A IrDA library), written from its callers here: main.java and photo.java.
package uk.co.martinpearman.b4a.irdamanager;

import android.content.Context;
import android.hardware.ConsumerIrManager;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class IrdaHelper {
    private ConsumerIrManager irManager;

    /** A carrier frequency in hertz and the on/off pattern in microseconds. */
    public static class TransmitData {
        public final int carrierFrequency;
        public final int[] pattern;

        public TransmitData(int carrierFrequency, int[] pattern) {
            this.carrierFrequency = carrierFrequency;
            this.pattern = pattern;
        }
    }

    private static ConsumerIrManager managerOf(Context context) {
        if (Build.VERSION.SDK_INT < 19)
            return null;
        Object service = context.getSystemService(Context.CONSUMER_IR_SERVICE);
        return service instanceof ConsumerIrManager ? (ConsumerIrManager) service : null;
    }

    /** True only when the device has an infrared emitter. */
    public boolean Initialize(BA ba) {
        irManager = managerOf(ba.context);
        return irManager != null && irManager.hasIrEmitter();
    }

    /** Reads "frequency,duration1,duration2,...". */
    public TransmitData GetTransmitData2(String data) {
        String[] parts = data.split(",");
        int[] pattern = new int[parts.length - 1];
        for (int i = 1; i < parts.length; i++)
            pattern[i - 1] = Integer.parseInt(parts[i].trim());
        return new TransmitData(Integer.parseInt(parts[0].trim()), pattern);
    }

    public void Transmit(BA ba, TransmitData data) {
        ConsumerIrManager manager = irManager != null ? irManager : managerOf(ba.context);
        if (manager == null)
            throw new RuntimeException("Infrared is not supported on this device.");
        manager.transmit(data.carrierFrequency, data.pattern);
    }
}
