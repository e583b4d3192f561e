// Stand-in for the B4A runtime's CanvasWrapper: only its bitmap wrapper is used here.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.ObjectWrapper;

public class CanvasWrapper {
    public static class BitmapWrapper extends ObjectWrapper<Bitmap> {
    }
}
