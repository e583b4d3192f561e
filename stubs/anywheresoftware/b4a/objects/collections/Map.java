// Stand-in for the B4A runtime's Map collection: keys keep their insertion order.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;
import java.util.LinkedHashMap;

import anywheresoftware.b4a.ObjectWrapper;

public class Map extends ObjectWrapper<LinkedHashMap<Object, Object>> {
    public void Initialize() {
        setObject(new LinkedHashMap<Object, Object>());
    }

    public void Put(Object key, Object value) {
        getObject().put(key, value);
    }

    public Object Get(Object key) {
        return getObject().get(key);
    }

    public int getSize() {
        return getObject().size();
    }

    public Object GetValueAt(int index) {
        return new ArrayList<Object>(getObject().values()).get(index);
    }

    public List Values() {
        List values = new List();
        values.setObject(new ArrayList<Object>(getObject().values()));
        return values;
    }
}
