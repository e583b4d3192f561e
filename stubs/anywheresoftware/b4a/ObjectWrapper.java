// Stand-in for the B4A runtime's ObjectWrapper: a wrapper around one Android or Java object.
package anywheresoftware.b4a;

public class ObjectWrapper<T> {
    private T object;

    public T getObject() {
        if (object == null)
            throw new RuntimeException("Object should first be initialized (" + getClass().getSimpleName() + ").");
        return object;
    }

    public T getObjectOrNull() {
        return object;
    }

    public void setObject(T object) {
        this.object = object;
    }

    public boolean IsInitialized() {
        return object != null;
    }

    @Override
    public String toString() {
        return getClass().getSimpleName() + ": " + object;
    }
}
