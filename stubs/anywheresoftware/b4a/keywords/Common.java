// Stand-in for the B4A runtime's Common keywords, with the members this app calls: services and
// activities through the Context, subs of other modules, dialogs, toasts, bitmaps and numbers.
package anywheresoftware.b4a.keywords;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Service;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;
import android.widget.Toast;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.text.NumberFormat;
import java.util.Arrays;
import java.util.Random;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.constants.Colors;
import anywheresoftware.b4a.objects.collections.List;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;
import anywheresoftware.b4a.objects.streams.File;

/**
 * Keyword helpers for the app's modules, with Density shared with BALayout and LayoutBuilder.
 * Dialogs block by pumping the main queue through Msgbox. CallSubNew and CallSubDelayed read a
 * module's static processBA and mostCurrent fields by reflection, and treat a module as running
 * only when both exist and it is not paused. CallSubDelayed first starts a service that has no
 * current instance, then retries on BA.handler every 10 ms until the module runs.
 */
public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1f;
    public static final Colors Colors = new Colors();
    public static final DateTime DateTime = new DateTime();
    public static final File File = new File();
    private static final Random random = new Random();

    public static void Log(String message) {
        Log.i("B4A", message);
    }

    public static Exception LastException(BA ba) {
        return ba.getLastException();
    }

    public static Object Sender(BA ba) {
        return ba.getSender();
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int Abs(int value) {
        return Math.abs(value);
    }

    public static double Abs(double value) {
        return Math.abs(value);
    }

    public static double Min(double a, double b) {
        return Math.min(a, b);
    }

    public static double Max(double a, double b) {
        return Math.max(a, b);
    }

    public static double Floor(double value) {
        return Math.floor(value);
    }

    public static int Rnd(int min, int max) {
        return min + random.nextInt(max - min);
    }

    /** At least minimumIntegers digits, at most maximumFractions decimals, grouped by thousands. */
    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        NumberFormat format = NumberFormat.getInstance(BA.cul);
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        return format.format(number);
    }

    public static String NumberToString(long value) {
        return BA.NumberToString(value);
    }

    public static String BytesToString(byte[] data, int start, int length, String charset) throws IOException {
        return new String(data, start, length, charset);
    }

    public static List ArrayToList(Object[] array) {
        List list = new List();
        list.setObject(new java.util.ArrayList<Object>(Arrays.asList(array)));
        return list;
    }

    public static int DipToCurrent(int dip) {
        return (int) (dip * Density);
    }

    public static int PerXToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getWidth() * percent / 100);
    }

    public static int PerYToCurrent(float percent, BA ba) {
        return (int) (ba.vg.getHeight() * percent / 100);
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws IOException {
        InputStream in = dir.equals(File.getDirAssets()) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(new java.io.File(dir, fileName));
        try {
            Bitmap bitmap = BitmapFactory.decodeStream(in);
            if (bitmap == null)
                throw new IOException("Error loading bitmap: " + fileName);
            CanvasWrapper.BitmapWrapper wrapper = new CanvasWrapper.BitmapWrapper();
            wrapper.setObject(bitmap);
            return wrapper;
        } finally {
            in.close();
        }
    }

    public static void ToastMessageShow(String message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, message, longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    public static void Msgbox(String message, String title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Modal: returns the DialogResponse of the button pressed. */
    public static int Msgbox2(String message, String title, String positive, String cancel, String negative,
            Bitmap icon, BA ba) {
        // This stub never uses the icon argument, while B4A draws it near the dialog's title.
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context).setMessage(message);
        if (title.length() > 0)
            builder.setTitle(title);
        return Msgbox.showAndWait(builder, positive, cancel, negative);
    }

    /** Runs the messages of the main queue that are already due. */
    public static void DoEvents() {
        Msgbox.runDueMessages();
    }

    private static Intent intentOf(BA ba, Object component) {
        if (component instanceof Intent)
            return (Intent) component;
        return new Intent(ba.context, (Class<?>) component);
    }

    public static void StartService(BA ba, Object service) {
        ba.context.startService(intentOf(ba, service));
    }

    public static void StopService(BA ba, Object service) {
        ba.context.stopService(intentOf(ba, service));
    }

    public static void StartActivity(BA ba, Object activity) {
        Intent intent = intentOf(ba, activity);
        if (!(ba.context instanceof Activity))
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        ba.context.startActivity(intent);
    }

    private static Object staticField(Class<?> module, String name) {
        try {
            Field f = module.getDeclaredField(name);
            f.setAccessible(true);
            return f.get(null);
        } catch (ReflectiveOperationException e) {
            return null;
        }
    }

    /** A module runs while its current instance exists and it is not paused. */
    private static BA runningBA(Class<?> module) {
        BA ba = (BA) staticField(module, "processBA");
        if (ba == null || staticField(module, "mostCurrent") == null || ba.isActivityPaused())
            return null;
        return ba;
    }

    /** Calls a sub of a running module; does nothing when the module does not run. */
    public static Object CallSubNew(BA ba, Object component, String sub) {
        BA target = runningBA((Class<?>) component);
        if (target == null)
            return "";
        return target.raiseEvent2(null, true, sub.toLowerCase(BA.cul), false);
    }

    /** Calls the sub once the module runs, starting it first when it is a service. */
    public static void CallSubDelayed(BA ba, Object component, final String sub) {
        final Class<?> module = (Class<?>) component;
        if (Service.class.isAssignableFrom(module) && staticField(module, "mostCurrent") == null)
            StartService(ba, module);
        BA.handler.post(new Runnable() {
            @Override
            public void run() {
                BA target = runningBA(module);
                if (target == null)
                    BA.handler.postDelayed(this, 10);
                else
                    target.raiseEvent2(null, true, sub.toLowerCase(BA.cul), false);
            }
        });
    }
}
