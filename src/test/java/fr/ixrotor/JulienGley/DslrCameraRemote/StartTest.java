/*
 * Launches main through Host and checks what a first start leaves behind: the running services,
 * the button layout, the default preferences, the option menu titles and the help page on show.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.webkit.WebView;

import java.util.ArrayList;
import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.fakes.RoboMenu;

/** Launching main. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {
    @Test
    public void launchRunsStarterFirstLaysOutWritesDefaultsAndShowsHelp() {
        Host host = new Host();
        main m = host.launch();

        // Only starter and photo run at launch. The default Infrared link starts no link service,
        // unlike Bluetooth (ble) or Wifi (remote).
        assertEquals(Arrays.asList(starter.class, photo.class), new ArrayList<>(host.services.keySet()));
        // btnaction sits a quarter of panel1's width from the left, using integer division: a
        // panel 1080 wide gives 270.
        assertEquals(m._panel1.getWidth() / 4, m._btnaction.getLeft());
        assertEquals("Infrared", main._prefs.GetString("link"));
        assertEquals("Shoot", main._prefs.GetString("action"));
        assertEquals("Manual", main._prefs.GetString("trigger"));
        assertEquals("Canon", main._prefs.GetString("model"));
        assertTrue(main._prefs.GetBoolean("help"));

        // Titles are collected in menu order. WifiTest clicks item 2 expecting Set Wifi.
        RoboMenu menu = new RoboMenu(m);
        m.onCreateOptionsMenu(menu);
        ArrayList<String> titles = new ArrayList<>();
        for (int i = 0; i < menu.size(); i++)
            titles.add(menu.getItem(i).getTitle().toString());
        assertEquals(Arrays.asList("Preferences", "Help", "Set Wifi", "Pro Version"), titles);

        // The help preference is true on a first start, so the help panel is shown with the first
        // asset page loaded.
        assertTrue(m._helppanel.getVisible());
        assertEquals("file:///android_asset/index1.html",
                shadowOf((WebView) m._helpwebview.getObject()).getLastLoadedUrl());
    }
}
