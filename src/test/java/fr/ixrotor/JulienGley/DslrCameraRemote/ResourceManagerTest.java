/*
 * Checks resourcemanager's calls against a launched main screen. Localizing replaces each tagged
 * view's text with the resource its tag names, and the lookups return the caller's default when no
 * resource has that name.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import android.graphics.drawable.ColorDrawable;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import anywheresoftware.b4a.keywords.constants.Colors;

/** The resourcemanager module's public calls on the running main screen. */
@RunWith(RobolectricTestRunner.class)
public class ResourceManagerTest {
    @Test
    public void localizeActivitySetsTextsFromTagsAndMarksUnknownTagsRed() throws Exception {
        main m = new Host().launch();
        m._btnlink.getObject().setTag("Help");
        m._lblink.getObject().setTag("link");
        // This tag names no resource. The test expects localization to give this label a red
        // background rather than a text.
        m._lbaction.getObject().setTag("no_such_resource");

        resourcemanager._localizeactivity(m.activityBA, m._activity);

        assertEquals("Help", m._btnlink.getText());
        assertEquals("Link", m._lblink.getText());
        assertEquals(Colors.Red, ((ColorDrawable) m._lbaction.getObject().getBackground()).getColor());
    }

    @Test
    public void lookupsFallBackToTheDefault() throws Exception {
        main m = new Host().launch();
        assertEquals("Yes", resourcemanager._getstringordefault(m.activityBA, "Yes", "default"));
        // The same missing name falls back for both the string and the string-array lookups.
        assertEquals("default", resourcemanager._getstringordefault(m.activityBA, "no_such_resource", "default"));
        String[] fallback = {"a", "b"};
        // assertArrayEquals compares contents, so this holds whether the fallback array is
        // returned as is or copied.
        assertArrayEquals(fallback, resourcemanager._getstringarrayordefault(m.activityBA, "no_such_resource", fallback));
    }
}
