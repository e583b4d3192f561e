// Stand-in for the DefaultWebViewClient library: a WebViewClient that raises
// <event>_receivederror and <event>_receivedsslerror with the web view and the error.
package uk.co.martinpearman.b4a.webkit;

import android.webkit.WebView;
import android.webkit.WebViewClient;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.ObjectWrapper;
import uk.co.martinpearman.b4a.net.http.SslError;

public class DefaultWebViewClient extends ObjectWrapper<WebViewClient> {
    public void Initialize(final BA ba, String eventName) {
        final String event = eventName.toLowerCase(BA.cul);
        setObject(new WebViewClient() {
            @SuppressWarnings("deprecation")
            @Override
            public void onReceivedError(WebView view, int errorCode, String description, String failingUrl) {
                ba.raiseEvent(getObject(), event + "_receivederror", wrap(view), errorCode, description, failingUrl);
            }

            @Override
            public void onReceivedSslError(WebView view, android.webkit.SslErrorHandler handler,
                    android.net.http.SslError error) {
                SslErrorHandler handlerWrapper = new SslErrorHandler();
                handlerWrapper.setObject(handler);
                SslError errorWrapper = new SslError();
                errorWrapper.setObject(error);
                ba.raiseEvent(getObject(), event + "_receivedsslerror", wrap(view), handlerWrapper, errorWrapper);
                // The handler wrapper offers no way to proceed, so the page is never loaded over a
                // failed certificate: the load is cancelled, as Android itself does by default.
                handler.cancel();
            }
        });
    }

    private static FlingableWebView wrap(WebView view) {
        FlingableWebView wrapper = new FlingableWebView();
        wrapper.setObject(view);
        return wrapper;
    }
}
