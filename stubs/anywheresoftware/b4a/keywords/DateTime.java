// Stand-in for the B4A runtime's DateTime keyword: the clock and the time format.
package anywheresoftware.b4a.keywords;

public class DateTime {
    private static String timeFormat = "h:mm:ss a";

    public static long getNow() {
        return System.currentTimeMillis();
    }

    public static void setTimeFormat(String format) {
        timeFormat = format;
    }
}
