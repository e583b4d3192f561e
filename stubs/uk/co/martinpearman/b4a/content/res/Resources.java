// Stand-in for the library's Resources wrapper: looks up the application's resources by name.
package uk.co.martinpearman.b4a.content.res;

import android.graphics.drawable.Drawable;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public class Resources extends ObjectWrapper<android.content.res.Resources> {
    public static final int RESOURCE_SOURCE_APPLICATION = 0;

    public void Initialize(int source) {
        if (source != RESOURCE_SOURCE_APPLICATION)
            throw new IllegalArgumentException("Unknown resource source: " + source);
        setObject(BA.applicationContext.getResources());
    }

    /** The id of the named resource, or 0 when there is none. */
    public int GetIdentifier(String name, String type, String packageName) {
        return getObject().getIdentifier(name, type, packageName);
    }

    /** Throws android.content.res.Resources.NotFoundException for an unknown id, 0 included. */
    public String GetString(int id) {
        return getObject().getString(id);
    }

    public String[] GetStringArray(int id) {
        return getObject().getStringArray(id);
    }

    public Drawable GetDrawable(int id) {
        return getObject().getDrawable(id, null);
    }

    public static String getPackageName() {
        return BA.applicationContext.getPackageName();
    }
}
