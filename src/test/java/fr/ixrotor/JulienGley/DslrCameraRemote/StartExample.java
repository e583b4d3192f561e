/*
 * Runs the README start example: it launches main, closes the help by swiping and answering Yes,
 * then lists every shown view. It reads main's public fields by reflection and renders the decor
 * view to a PNG file with native graphics.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.widget.TextView;

import java.io.FileOutputStream;
import java.lang.reflect.Field;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import anywheresoftware.b4a.objects.ViewWrapper;

/**
 * The start example (README): launches main as Android would, closes the help with a swipe back
 * from its first page (answering Yes), prints the visible views and writes target/screenshot.png.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartExample {
    @Test
    public void start() throws Exception {
        Host host = new Host();
        main m = host.launch();
        host.fling(m._helpwebview.getObject(), 200);
        host.answer(DialogInterface.BUTTON_POSITIVE, 200);
        host.run(300);
        // Checks every public field of main. Each shown view held by an initialized ViewWrapper is
        // printed under its field name without the leading underscore, with its text when it is a
        // TextView.
        for (Field f : main.class.getFields()) {
            Object w = f.get(m);
            if (w instanceof ViewWrapper && ((ViewWrapper<?>) w).IsInitialized()) {
                View v = ((ViewWrapper<?>) w).getObject();
                if (v.isShown())
                    System.out.println(f.getName().substring(1) + " (" + v.getClass().getSimpleName() + ")"
                            + (v instanceof TextView ? ": \"" + ((TextView) v).getText() + "\"" : ""));
            }
        }
        View root = m.getWindow().getDecorView();
        // NATIVE graphics mode makes draw render real pixels into this ARGB_8888 bitmap at the
        // decor view's laid-out size.
        Bitmap bitmap = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(bitmap));
        // The path is relative to the working directory, so target must exist or the stream
        // throws. PNG is lossless, so the quality of 100 has no effect.
        try (FileOutputStream out = new FileOutputStream("target/screenshot.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: target/screenshot.png");
    }
}
