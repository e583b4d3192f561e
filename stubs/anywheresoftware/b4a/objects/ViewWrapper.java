// Stand-in for the B4A runtime's ViewWrapper: a view's position and look, and its click and touch
// events, raised only where the module has the sub.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.MotionEvent;
import android.view.View;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.ObjectWrapper;

public class ViewWrapper<T extends View> extends ObjectWrapper<T> {
    public static int lastId;
    protected BA ba;

    /** Creates the view of this wrapper's kind. */
    protected T createView(Context context) {
        throw new UnsupportedOperationException(getClass().getSimpleName() + " cannot create its view");
    }

    public void Initialize(BA ba, String eventName) {
        setObject(createView(ba.context));
        innerInitialize(ba, eventName.toLowerCase(BA.cul));
    }

    /** Hooks the view's events to the module's subs named after the event name. */
    public void innerInitialize(final BA ba, final String eventName) {
        this.ba = ba;
        final T view = getObject();
        // Only click and touch are hooked here, unlike B4A's views, which also raise
        // <event>_longclick.
        if (ba.subExists(eventName + "_click")) {
            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ba.raiseEvent(view, eventName + "_click");
                }
            });
        }
        if (ba.subExists(eventName + "_touch")) {
            view.setOnTouchListener(new View.OnTouchListener() {
                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    ba.raiseEvent(view, eventName + "_touch", event.getAction(), event.getX(), event.getY());
                    return true;
                }
            });
        }
    }

    private BALayout.LayoutParams params() {
        android.view.ViewGroup.LayoutParams lp = getObject().getLayoutParams();
        return lp instanceof BALayout.LayoutParams ? (BALayout.LayoutParams) lp : null;
    }

    public int getLeft() {
        return params() == null ? getObject().getLeft() : params().left;
    }

    public void setLeft(int left) {
        params().left = left;
        getObject().requestLayout();
    }

    public int getTop() {
        return params() == null ? getObject().getTop() : params().top;
    }

    public void setTop(int top) {
        params().top = top;
        getObject().requestLayout();
    }

    public int getWidth() {
        return params() == null || params().width < 0 ? getObject().getWidth() : params().width;
    }

    public void setWidth(int width) {
        params().width = width;
        getObject().requestLayout();
    }

    public int getHeight() {
        return params() == null || params().height < 0 ? getObject().getHeight() : params().height;
    }

    public void setHeight(int height) {
        params().height = height;
        getObject().requestLayout();
    }

    public boolean getVisible() {
        return getObject().getVisibility() == View.VISIBLE;
    }

    public void setVisible(boolean visible) {
        getObject().setVisibility(visible ? View.VISIBLE : View.GONE);
    }

    public boolean getEnabled() {
        return getObject().isEnabled();
    }

    public void setEnabled(boolean enabled) {
        getObject().setEnabled(enabled);
    }

    public void setColor(int color) {
        getObject().setBackgroundColor(color);
    }

    public void SetBackgroundImage(Bitmap bitmap) {
        getObject().setBackground(new android.graphics.drawable.BitmapDrawable(getObject().getResources(), bitmap));
    }

    public Object getTag() {
        return getObject().getTag();
    }

    public void BringToFront() {
        getObject().bringToFront();
    }
}
