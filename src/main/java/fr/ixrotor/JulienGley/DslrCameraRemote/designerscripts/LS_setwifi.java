/*
 * Lays out the Wi-Fi settings form. Two buttons sit in a strip 40*scale high at the bottom, and
 * the rest of the height is split into two halves, each holding a label above an edit field.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote.designerscripts;

public class LS_setwifi{

public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
            int width, int height, float scale) {
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
// Each edit field is half the area above the buttons, minus 55*scale. For height 800 and scale 2:
// (800-80)/2-110 = 250.
views.get("edtssid").vw.setHeight((int)(((1.0 * height) - (40.0 * scale))/2.0 - (55.0 * scale)));
views.get("edtpassword").vw.setHeight((int)(((1.0 * height) - (40.0 * scale))/2.0 - (55.0 * scale)));

views.get("btnok").vw.setTop((int)((1.0 * height) - (40.0 * scale)));
views.get("btncancel").vw.setTop((int)((1.0 * height) - (40.0 * scale)));
views.get("btnok").vw.setLeft(0);
// Each button is half the width less 1*scale, and cancel starts 2*scale past the middle, leaving a
// 3*scale gap between them.
views.get("btnok").vw.setWidth((int)((0.5 * width) - (1.0 * scale)));
views.get("btncancel").vw.setWidth((int)((0.5 * width) - (1.0 * scale)));
views.get("btncancel").vw.setLeft((int)((0.5 * width) + (2.0 * scale)));
views.get("label2").vw.setTop((int)(10.0 * scale));
// label3 starts 10*scale into the lower half, which matches label2's 10*scale in the upper half.
views.get("label3").vw.setTop((int)(((1.0 * height) - (40.0 * scale))/2.0 + (10.0 * scale)));
// The edit fields sit 40*scale under their labels, so these lines must run after the label tops
// are set.
views.get("edtssid").vw.setTop((int)(views.get("label2").vw.getTop() + 40.0 * scale));
views.get("edtpassword").vw.setTop((int)(views.get("label3").vw.getTop() + 40.0 * scale));
}
}
