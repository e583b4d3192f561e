// Stand-in for the B4A runtime's List collection.
package anywheresoftware.b4a.objects.collections;

import java.util.ArrayList;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;

public class List extends ObjectWrapper<java.util.List<Object>> implements BA.IterableList {
    public void Initialize() {
        setObject(new ArrayList<Object>());
    }

    public void Add(Object item) {
        getObject().add(item);
    }

    public void Clear() {
        getObject().clear();
    }

    @Override
    public int getSize() {
        return getObject().size();
    }

    @Override
    public Object Get(int index) {
        return getObject().get(index);
    }
}
