// Stand-in for the library's SslError wrapper: holds an android.net.http.SslError.
package uk.co.martinpearman.b4a.net.http;

import anywheresoftware.b4a.ObjectWrapper;

public class SslError extends ObjectWrapper<android.net.http.SslError> {
}
