/*
 * Robolectric tests of the help pages, the preference screen and the in-app Pro purchase with its
 * effect on the ads. Each test drives main through Host: flings page the help web view, menu
 * clicks option items, and Host.answer queues a dialog button click before the call that opens the
 * dialog. restart ends the app and launches it on a new Host, so only stored preferences and the
 * test billing state carry over. BillingManager3's test purchases are cleared after each test,
 * since Host's snapshot does not cover that class.
 */
package fr.ixrotor.JulienGley.DslrCameraRemote;

import static android.content.DialogInterface.BUTTON_NEGATIVE;
import static android.content.DialogInterface.BUTTON_POSITIVE;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.preference.CheckBoxPreference;
import android.preference.PreferenceActivity;
import android.webkit.WebView;
import android.widget.ListView;

import java.util.Collections;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.fakes.RoboMenuItem;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPowerManager;

import anywheresoftware.b4a.inappbilling3.BillingManager3;

/** Help pages, the preference screen, the Pro version and the ads. */
@RunWith(RobolectricTestRunner.class)
public class HelpProTest {
    /**
     * Not final, because restart replaces it with a fresh Host.
     */
    private Host host = new Host();

    @After
    public void forgetPurchases() {
        BillingManager3.resetForTest();
    }

    private static String page(main m) {
        // The shown help page is taken from the last URL loaded into the web view.
        return shadowOf((WebView) m._helpwebview.getObject()).getLastLoadedUrl();
    }

    /** Clicks an item of the option menu as Android does: through its click listener. */
    private static boolean menu(main m, String title) {
        RoboMenu menu = new RoboMenu(m);
        // The menu is built fresh from main's own onCreateOptionsMenu, so it reflects the current
        // state, such as the Pro unlock.
        m.onCreateOptionsMenu(menu);
        for (int i = 0; i < menu.size(); i++)
            if (menu.getItem(i).getTitle().toString().equals(title)) {
                ((RoboMenuItem) menu.getItem(i)).click();
                return true;
            }
        // False when no item has the title, which lets a test check that an item is gone.
        return false;
    }

    /** The user leaves (main closed, services stopped); the launcher starts the app anew (new Host). */
    private main restart() {
        // Only main, the first activity, is ended; every service is destroyed, then the new Host
        // resets the statics before launching.
        host.activities.get(0).pause().stop().destroy();
        for (ServiceController<?> s : host.services.values())
            s.destroy();
        host = new Host();
        return host.launch();
    }

    @Test
    public void flingsPageThroughHelpAndPastTheLastAskYesAndClose() {
        main m = host.launch();
        // A negative dx swipes left to the next page; a positive one goes back.
        host.fling(m._helpwebview.getObject(), -200);
        assertEquals("file:///android_asset/index2.html", page(m));
        host.fling(m._helpwebview.getObject(), 200);
        assertEquals("file:///android_asset/index1.html", page(m));
        // Five more flings go from page 1 to page 6.
        for (int i = 2; i <= 6; i++)
            host.fling(m._helpwebview.getObject(), -200);
        assertEquals("file:///android_asset/index6.html", page(m));
        host.fling(m._helpwebview.getObject(), -200);
        // Queued first because the dialog is modal and waits; the click runs 200 ms later, inside
        // that wait.
        host.answer(BUTTON_POSITIVE, 200);
        host.run(300);
        assertEquals("Show help next time?", shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        // Answering yes keeps help on but still hides the panel.
        assertTrue(main._prefs.GetBoolean("help"));
        assertFalse(m._helppanel.getVisible());

        assertTrue(menu(m, "Help"));
        assertTrue(m._helppanel.getVisible());
        assertEquals("file:///android_asset/index1.html", page(m));
    }

    @Test
    public void pagingBackFromFirstPageAnsweredNoTurnsHelpOffAndShowsTheInterstitialLoadedAgain() {
        main m = host.launch();
        // Paging back from page 1 asks the same question.
        host.fling(m._helpwebview.getObject(), 200);
        host.answer(BUTTON_NEGATIVE, 200);
        host.run(300);
        assertFalse(main._prefs.GetBoolean("help"));
        assertFalse(m._helppanel.getVisible());
        // The interstitial ad is the latest dialog; once dismissed, another one is loaded and
        // ready.
        Dialog ad = ShadowDialog.getLatestDialog();
        assertTrue(ad.isShowing());
        ad.dismiss();
        host.settle();
        assertTrue(m._interstitialad.getReady());
    }

    @Test
    public void preferenceScreenTurnsHelpOffForTheNextStartAndKeepsTheScreenOn() {
        main m = host.launch();
        // The wake lock is held from launch and is still held after the preference screen closes.
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());
        assertTrue(menu(m, "Preferences"));
        host.settle();
        // Host started the preference activity on top and paused main below it.
        PreferenceActivity prefs = (PreferenceActivity) host.top();
        ListView list = prefs.getListView();
        // Clicking the help checkbox unchecks it, which saves help as false.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            Object item = list.getAdapter().getItem(i);
            if (item instanceof CheckBoxPreference && ((CheckBoxPreference) item).getKey().equals("help"))
                list.performItemClick(list.getChildAt(i), i, i);
        }
        assertFalse(main._prefs.GetBoolean("help"));
        assertTrue(main._prefs.GetBoolean("alive"));
        prefs.finish();
        host.settle();
        assertTrue(ShadowPowerManager.getLatestWakeLock().isHeld());

        // At the next start help stays off: the panel is built but hidden.
        main next = restart();
        assertTrue(next._helppanel.IsInitialized());
        assertFalse(next._helppanel.getVisible());
    }

    @Test
    public void proVersionAnsweredYesRequestsThePaymentAndStaysLocked() {
        main m = host.launch();
        // Posted at 0 ms so it answers the Pro dialog that the menu click opens and waits on.
        host.answer(BUTTON_POSITIVE, 0);
        assertTrue(menu(m, "Pro Version"));
        host.run(100);
        assertEquals(m.getString(R.string.Pro_Version_features),
                shadowOf(ShadowAlertDialog.getLatestAlertDialog()).getMessage());
        assertEquals(Collections.singletonList("noads_advanced"), BillingManager3.getRequestedProducts());
        // Requesting the purchase does not unlock; only an owned product does.
        assertFalse(main._prefs.GetBoolean("unlocked"));
    }

    @Test
    public void proVersionAnsweredNoRequestsNothingAndAnOwnedProductUnlocksTheNextStart() {
        main m = host.launch();
        assertTrue(m._bannerad.IsInitialized());
        host.answer(BUTTON_NEGATIVE, 0);
        assertTrue(menu(m, "Pro Version"));
        assertEquals(Collections.emptyList(), BillingManager3.getRequestedProducts());

        // The owned product is seen at the next launch.
        BillingManager3.addOwnedProductForTest("noads_advanced");
        restart();
        // The first restart stores unlocked; the start after it shows no Pro item, no banner and
        // no interstitial.
        assertTrue(main._prefs.GetBoolean("unlocked"));
        main next = restart();
        assertFalse(menu(next, "Pro Version"));
        assertFalse(next._bannerad.IsInitialized());
        assertFalse(next._interstitialad.getReady());
    }
}
