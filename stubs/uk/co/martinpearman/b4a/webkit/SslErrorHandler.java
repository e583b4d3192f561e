// Stand-in for the library's SslErrorHandler wrapper: holds an android.webkit.SslErrorHandler.
package uk.co.martinpearman.b4a.webkit;

import anywheresoftware.b4a.ObjectWrapper;

public class SslErrorHandler extends ObjectWrapper<android.webkit.SslErrorHandler> {
}
