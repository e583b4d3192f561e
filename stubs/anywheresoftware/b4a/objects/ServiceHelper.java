// Stand-in for the B4A runtime's ServiceHelper. Its StarterHelper makes the starter service run
// before any other module: a module that finds it not running starts it and hands it a runnable
// (waitForLayout) that the starter posts once it is created.
package anywheresoftware.b4a.objects;

import android.app.Service;
import android.content.Intent;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    private final Service service;

    public ServiceHelper(Service service) {
        this.service = service;
    }

    public static void init() {
    }

    public static class StarterHelper {
        public static Runnable waitForLayout;

        private static Class<?> starter() throws ClassNotFoundException {
            return Class.forName(BA.applicationContext.getPackageName() + ".starter");
        }

        /** True when the starter service has been created. */
        private static boolean starterRuns() {
            try {
                java.lang.reflect.Field f = starter().getDeclaredField("mostCurrent");
                f.setAccessible(true);
                return f.get(null) != null;
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        }

        private static boolean startStarter(BA ba) {
            if (starterRuns())
                return true;
            try {
                ba.context.startService(new Intent(ba.context, starter()));
            } catch (ClassNotFoundException e) {
                throw new RuntimeException(e);
            }
            return false;
        }

        public static boolean startFromActivity(BA ba, Runnable waitForLayoutRunnable, boolean dontWait) {
            if (starterRuns())
                return true;
            waitForLayout = waitForLayoutRunnable;
            return startStarter(ba);
        }

        public static boolean startFromServiceCreate(BA ba, boolean dontWait) {
            return startStarter(ba);
        }

        public static boolean onStartCommand(BA ba) {
            return starterRuns();
        }
    }
}
