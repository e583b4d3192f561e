// Stand-in for the B4A runtime's Timer: raises <event>_tick on the main thread every interval
// while enabled; a new interval or a new enable starts the count again.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class Timer {
    private BA ba;
    private String eventName;
    private long interval;
    private boolean enabled;
    private Runnable current;

    public void Initialize(BA ba, String eventName, long interval) {
        setEnabled(false);
        this.ba = ba;
        this.eventName = eventName.toLowerCase(BA.cul) + "_tick";
        this.interval = interval;
    }

    public boolean getEnabled() {
        return enabled;
    }

    public void setEnabled(boolean enabled) {
        this.enabled = enabled;
        if (current != null)
            BA.handler.removeCallbacks(current);
        current = null;
        if (enabled)
            schedule();
    }

    public void setInterval(long interval) {
        this.interval = interval;
        if (enabled)
            setEnabled(true);
    }

    private void schedule() {
        current = new Runnable() {
            @Override
            public void run() {
                if (current != this)
                    return;
                ba.raiseEvent(Timer.this, eventName);
                if (current == this)
                    BA.handler.postDelayed(this, interval);
            }
        };
        BA.handler.postDelayed(current, interval);
    }
}
