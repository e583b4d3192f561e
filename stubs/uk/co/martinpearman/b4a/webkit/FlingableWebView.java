// Stand-in for the FlingableWebView library: a WebView whose flings, seen by a GestureDetector on
// its touch events, raise <event>_fling(velocityX, velocityY, downX, downY).
package uk.co.martinpearman.b4a.webkit;

import android.content.Context;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.ViewWrapper;

public class FlingableWebView extends ViewWrapper<WebView> {
    @Override
    protected WebView createView(Context context) {
        return new WebView(context);
    }

    /** The JavaScript interface name is not used: nothing in the app calls into the page. */
    public void Initialize2(final BA ba, String eventName, String interfaceName) {
        Initialize(ba, eventName);
        final String flingEvent = eventName.toLowerCase(BA.cul) + "_fling";
        final WebView view = getObject();
        final GestureDetector detector = new GestureDetector(view.getContext(),
                new GestureDetector.SimpleOnGestureListener() {
                    private float downX, downY;

                    @Override
                    public boolean onDown(MotionEvent e) {
                        downX = e.getX();
                        downY = e.getY();
                        return false;
                    }

                    @Override
                    public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                        if (e1 != null) {
                            downX = e1.getX();
                            downY = e1.getY();
                        }
                        Object handled = ba.raiseEvent(view, flingEvent, velocityX, velocityY, downX, downY);
                        return Boolean.TRUE.equals(handled);
                    }
                });
        view.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                detector.onTouchEvent(event);
                // the web view still scrolls and follows links
                return false;
            }
        });
    }

    public void SetWebViewClient(WebViewClient client) {
        getObject().setWebViewClient(client);
    }

    public void LoadUrl(String url) {
        getObject().loadUrl(url);
    }
}
