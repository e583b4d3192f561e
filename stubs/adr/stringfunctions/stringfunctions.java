// Stand-in for the B4A StringFunctions class module (adr.stringfunctions), written from its callers here: lapse.java (left and right parts of time texts).
package adr.stringfunctions;

import anywheresoftware.b4a.BA;

public class stringfunctions {
    private BA ba;

    public String _initialize(BA ba) {
        this.ba = ba;
        return "";
    }

    /** The leftmost n characters (the whole text when it is shorter). */
    public String _vvv6(String text, long n) {
        int count = (int) Math.max(0, Math.min(n, text.length()));
        return text.substring(0, count);
    }

    /** The rightmost n characters (the whole text when it is shorter). */
    public String _vvvvv7(String text, long n) {
        int count = (int) Math.max(0, Math.min(n, text.length()));
        return text.substring(text.length() - count);
    }
}
