// Stand-in for agraham's Reflection library (B4A), written from its callers here: starter.java (Build.VERSION.SDK_INT, Build.SERIAL).
package anywheresoftware.b4a.agraham.reflection;

import java.lang.reflect.Field;

public class Reflection {
    /** The value of a static field, found by class and field name through Java reflection. */
    public Object GetStaticField(String className, String fieldName) throws Exception {
        Field field = Class.forName(className).getDeclaredField(fieldName);
        field.setAccessible(true);
        return field.get(null);
    }
}
