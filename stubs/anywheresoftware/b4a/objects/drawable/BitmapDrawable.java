// Stand-in for the B4A runtime's BitmapDrawable wrapper.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public class BitmapDrawable extends ObjectWrapper<android.graphics.drawable.BitmapDrawable> {
    public void Initialize(Bitmap bitmap) {
        setObject(new android.graphics.drawable.BitmapDrawable(BA.applicationContext.getResources(), bitmap));
    }
}
