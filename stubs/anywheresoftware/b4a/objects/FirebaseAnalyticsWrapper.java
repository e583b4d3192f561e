// Plain stand-in for the Firebase Analytics wrapper: no analytics service, nothing is sent.
package anywheresoftware.b4a.objects;

public class FirebaseAnalyticsWrapper {
    private boolean initialized;

    public void Initialize() {
        initialized = true;
    }
}
