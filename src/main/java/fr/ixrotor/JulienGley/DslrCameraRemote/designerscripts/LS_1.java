/*
 * Computes the runtime size and position of every view on the main screen from the available
 * width, height and density scale, after a uniform scale pass. A full-width panel holds a row of
 * four quarter-width buttons. A central image is centred in the height left below that row, and
 * several overlay panels copy the image's exact bounds. Child views are then placed from the
 * image's width and from each other, so most lines read values that earlier lines set, and the
 * order of the lines matters. Each view is fetched by name, so a name missing from the map would
 * make get return null and throw.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote.designerscripts;

public class LS_1{

/**
 * The scale argument multiplies the fixed offsets below, such as 30.0*scale. The width and height
 * arguments give the available pixel size.
 */
public static void LS_general(java.util.LinkedHashMap<String, anywheresoftware.b4a.keywords.LayoutBuilder.ViewWrapperAndAnchor> views, 
            int width, int height, float scale) {
// scaleAll applies the library scaling to every view first. The explicit assignments that follow
// then overwrite only the properties they set.
anywheresoftware.b4a.keywords.LayoutBuilder.setScaleRate(0.3);
anywheresoftware.b4a.keywords.LayoutBuilder.scaleAll(views);
views.get("panel1").vw.setHeight((int)((1.0) * (height)));
views.get("panel1").vw.setWidth((int)((1.0) * (width)));
// The image top is half the height left over after btnlink and img, plus btnlink's height. For
// example, panel 1000, btnlink 100 and img 600 give (1000-100-600)/2+100 = 250.
views.get("img").vw.setTop((int)(((views.get("panel1").vw.getHeight()-views.get("btnlink").vw.getHeight()-views.get("img").vw.getHeight())/2.0)+(views.get("btnlink").vw.getHeight())));
views.get("img").vw.setLeft((int)((views.get("panel1").vw.getWidth() - views.get("img").vw.getWidth())/2.0));
// Each of the four buttons is a quarter of the panel wide. The other three start at one quarter,
// one half and three quarters. With width 800 that gives 200-wide buttons at 200, 400 and 600.
views.get("btnlink").vw.setWidth((int)((views.get("panel1").vw.getWidth()/4.0)));
views.get("btnaction").vw.setWidth((int)((views.get("panel1").vw.getWidth()/4.0)));
views.get("btntrigger").vw.setWidth((int)((views.get("panel1").vw.getWidth()/4.0)));
views.get("btnmodel").vw.setWidth((int)((views.get("panel1").vw.getWidth()/4.0)));
views.get("btnaction").vw.setLeft((int)((views.get("panel1").vw.getWidth()/4.0)));
views.get("btntrigger").vw.setLeft((int)((views.get("panel1").vw.getWidth()/2.0)));
views.get("btnmodel").vw.setLeft((int)((3.0*views.get("panel1").vw.getWidth()/4.0)));
// btnshoot is a square half the image width, horizontally centred on the image. Its centre sits
// img.width/2 below img.top. With img 600 wide at top 250, it is 300 square with top 250+300-150 =
// 400.
views.get("btnshoot").vw.setWidth((int)((views.get("img").vw.getWidth()/2.0)));
views.get("btnshoot").vw.setHeight(views.get("btnshoot").vw.getWidth());
views.get("btnshoot").vw.setTop((int)((views.get("img").vw.getTop()+(views.get("img").vw.getWidth()/2.0))-views.get("btnshoot").vw.getHeight()/2.0));
views.get("btnshoot").vw.setLeft((int)(views.get("img").vw.getLeft()+views.get("img").vw.getWidth()/4.0));

// Both labels span the full panel width. lbaction is centred vertically on the same point as
// btnshoot.
views.get("lblink").vw.setWidth((int)((views.get("panel1").vw.getWidth())));
views.get("lblink").vw.setTop((int)((views.get("img").vw.getTop())+(30.0*scale)));
views.get("lbaction").vw.setWidth((int)((views.get("panel1").vw.getWidth())));
views.get("lbaction").vw.setTop((int)(views.get("img").vw.getTop()+(views.get("img").vw.getWidth()/2.0)-views.get("lbaction").vw.getHeight()/2.0));
// pnsensor takes the image's exact bounds, so views inside it are positioned by the image's width
// below.
views.get("pnsensor").vw.setWidth((int)((views.get("img").vw.getWidth())));
views.get("pnsensor").vw.setTop((int)((views.get("img").vw.getTop())));
views.get("pnsensor").vw.setHeight((int)((views.get("img").vw.getHeight())));
views.get("pnsensor").vw.setLeft((int)((views.get("img").vw.getLeft())));
// Unlike btnshoot, no image top or left is added to these positions, only half the image width.
views.get("sb1").vw.setTop((int)((views.get("img").vw.getWidth()/2.0)-views.get("sb1").vw.getHeight()/2.0));
views.get("pnprogress").vw.setTop((int)((views.get("img").vw.getWidth()/2.0)-views.get("pnprogress").vw.getHeight()/2.0));
// pnprogress is 80% of the image width and centred horizontally: an image 600 wide gives width 480
// and left 60.
views.get("pnprogress").vw.setWidth((int)((views.get("img").vw.getWidth()*80.0/100.0)));
views.get("pnprogress").vw.setLeft((int)((views.get("img").vw.getWidth()-views.get("pnprogress").vw.getWidth())/2.0));
// sb1 reaches past pnprogress by half its own height on each side. A height of 40 gives left 40
// and width 520 for the example above, so these lines must follow the pnprogress ones.
views.get("sb1").vw.setLeft((int)(views.get("pnprogress").vw.getLeft() - views.get("sb1").vw.getHeight()/2.0));
views.get("sb1").vw.setWidth((int)((views.get("pnprogress").vw.getWidth() + views.get("sb1").vw.getHeight())));
// imgsensor sits 37*scale above the seek bar and is centred across the image width.
views.get("imgsensor").vw.setTop((int)((views.get("sb1").vw.getTop())-(37.0*scale)));
views.get("imgsensor").vw.setLeft((int)((views.get("img").vw.getWidth()-views.get("imgsensor").vw.getWidth())/2.0));
// lbstart is centred horizontally and sits 60*scale above the image-width mark. lbrepeat then
// stacks 35*scale above it.
views.get("lbstart").vw.setLeft((int)((views.get("img").vw.getWidth() - views.get("lbstart").vw.getWidth())/2.0));
views.get("lbstart").vw.setTop((int)((views.get("img").vw.getWidth())-(60.0*scale)));
views.get("lbrepeat").vw.setTop((int)((views.get("lbstart").vw.getTop())-(35.0*scale)));
views.get("lbrepeat").vw.setLeft((int)((views.get("lbstart").vw.getLeft())));
// lbinf and lbsup share imgsensor's top and sit flush against its left and right edges.
views.get("lbinf").vw.setTop((int)((views.get("imgsensor").vw.getTop())));
views.get("lbsup").vw.setTop((int)((views.get("imgsensor").vw.getTop())));
views.get("lbinf").vw.setLeft((int)((views.get("imgsensor").vw.getLeft()) - views.get("lbinf").vw.getWidth()));
views.get("lbsup").vw.setLeft((int)((views.get("imgsensor").vw.getLeft()) + views.get("imgsensor").vw.getWidth()));
// pnlapse takes the image bounds, like pnsensor.
views.get("pnlapse").vw.setWidth((int)((views.get("img").vw.getWidth())));
views.get("pnlapse").vw.setTop((int)((views.get("img").vw.getTop())));
views.get("pnlapse").vw.setHeight((int)((views.get("img").vw.getHeight())));
views.get("pnlapse").vw.setLeft((int)((views.get("img").vw.getLeft())));
// lbshots sits at the image height minus a 3.6th of it: 600 gives 600-166.67 = 433. The next three
// labels each stack 30*scale higher.
views.get("lbshots").vw.setTop((int)(views.get("img").vw.getHeight() - (views.get("img").vw.getHeight()/3.6)));
views.get("lbhms").vw.setTop((int)(views.get("lbshots").vw.getTop()-30.0*scale));
views.get("lbmsm").vw.setTop((int)(views.get("lbhms").vw.getTop()-30.0*scale));
views.get("lbms").vw.setTop((int)(views.get("lbmsm").vw.getTop()-30.0*scale));
// The value column starts 5*scale right of the image's horizontal middle, and all four value
// labels share that left.
views.get("lbms").vw.setLeft((int)(views.get("img").vw.getWidth()/2.0+5.0*scale));
views.get("lbmsm").vw.setLeft((int)(views.get("lbms").vw.getLeft()));
views.get("lbhms").vw.setLeft((int)(views.get("lbmsm").vw.getLeft()));
views.get("lbshots").vw.setLeft((int)(views.get("lbhms").vw.getLeft()));
views.get("lbsshots").vw.setTop((int)(views.get("lbshots").vw.getTop()));
// lbsshots ends 10*scale left of lbshots. The interval, bulb and delay captions reuse its left and
// align with the rows above.
views.get("lbsshots").vw.setLeft((int)(views.get("lbshots").vw.getLeft()-10.0*scale-views.get("lbsshots").vw.getWidth()));
views.get("lbinterval").vw.setTop((int)(views.get("lbhms").vw.getTop()));
views.get("lbinterval").vw.setLeft((int)(views.get("lbsshots").vw.getLeft()));
views.get("lbbulb").vw.setTop((int)(views.get("lbmsm").vw.getTop()));
views.get("lbbulb").vw.setLeft((int)(views.get("lbsshots").vw.getLeft()));
views.get("lbdelay").vw.setTop((int)(views.get("lbms").vw.getTop()));
views.get("lbdelay").vw.setLeft((int)(views.get("lbsshots").vw.getLeft()));
// pnmodel and pnshoot also take the image bounds, so all five overlays share one rectangle.
views.get("pnmodel").vw.setWidth((int)((views.get("img").vw.getWidth())));
views.get("pnmodel").vw.setTop((int)((views.get("img").vw.getTop())));
views.get("pnmodel").vw.setHeight((int)((views.get("img").vw.getHeight())));
views.get("pnmodel").vw.setLeft((int)((views.get("img").vw.getLeft())));
views.get("pnshoot").vw.setWidth((int)((views.get("img").vw.getWidth())));
views.get("pnshoot").vw.setTop((int)((views.get("img").vw.getTop())));
views.get("pnshoot").vw.setHeight((int)((views.get("img").vw.getHeight())));
views.get("pnshoot").vw.setLeft((int)((views.get("img").vw.getLeft())));
}
}
