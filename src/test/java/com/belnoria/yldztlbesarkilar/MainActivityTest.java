/*
 * Robolectric tests of the song-list screen, started through the manifest's launcher intent. Each
 * test gets a freshly launched MainActivity. The drawer, toolbar toggle and ads run on the stub
 * classes, where the toolbar's navigation button is named after what its next tap does. Taps on
 * the list, the toolbar and drawer rows are checked through started intents, toasts and the
 * drawer's visibility.
 */
package com.belnoria.yldztlbesarkilar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toolbar;

import com.google.android.gms.ads.InterstitialAd;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Expected both in the share text and as the rate intent's data.
     */
    private static final String STORE_LINK =
            "https://play.google.com/store/apps/details?id=com.belnoria.yldztlbesarkilar";

    private MainActivity activity;
    private ShadowActivity shadow;

    @Before
    public void launch() throws ClassNotFoundException {
        activity = (MainActivity) AppStart.launch();
        shadow = shadowOf(activity);
    }

    /** Taps the toolbar's navigation button, found by what it says its tap does. */
    private void tapToolbar(int what) {
        // get(0) fails if no view carries that description. Asking for "close" therefore works
        // only while the drawer is open.
        ArrayList<View> found = new ArrayList<>();
        activity.findViewById(R.id.toolbar).findViewsWithText(
                found, activity.getString(what), View.FIND_VIEWS_WITH_CONTENT_DESCRIPTION);
        found.get(0).performClick();
    }

    private boolean drawerShown() {
        // The drawer is hidden with GONE whenever it is closed.
        return activity.findViewById(R.id.nav_view).getVisibility() == View.VISIBLE;
    }

    private void tapDrawerRow(int position) {
        // This opens the drawer first, so it needs the drawer closed; otherwise no button is
        // found.
        tapToolbar(R.string.navigation_drawer_open);
        shadowOf((ListView) activity.findViewById(R.id.nav_view)).performItemClick(position);
    }

    @Test
    public void startShowsTitleSongsAndBanner() {
        assertEquals("Şarkılar", ((Toolbar) activity.findViewById(R.id.toolbar)).getTitle());
        ListView list = activity.findViewById(R.id.list1);
        assertEquals(40, list.getCount());
        TextView first = list.getAdapter().getView(0, null, list).findViewById(R.id.item);
        TextView last = list.getAdapter().getView(39, null, list).findViewById(R.id.item);
        assertEquals("1-Delikanlım", first.getText().toString());
        assertEquals("40-Su Olsam Sensiz Akmam", last.getText().toString());
        assertEquals("Reklam", ((TextView) activity.findViewById(R.id.adView)).getText().toString());
    }

    @Test
    public void pickedSongOpensPlayerAfterTheInterstitialOrAtOnceWithoutOne() {
        shadowOf(activity.songList).performItemClick(4);
        assertEquals(4, MainActivity.selectedSong);
        // selectedSong is set at once, but the player starts only after the interstitial's posted
        // close runs.
        assertEquals(null, shadow.getNextStartedActivity());
        shadowOf(Looper.getMainLooper()).idle();
        Intent player = shadow.getNextStartedActivity();
        assertEquals(Main3Activity.class.getName(), player.getComponent().getClassName());
        assertEquals("5-Çabuk Olalım Aşkım", ShadowToast.getTextOfLatestToast());
        // Showing clears the ad's readiness, so true here means the activity loaded a new ad.
        assertTrue(activity.interstitialAd.b());

        // A new, never loaded ad is not ready, so the next pick starts the player without idling.
        activity.interstitialAd = new InterstitialAd(activity);
        shadowOf(activity.songList).performItemClick(7);
        assertEquals(Main3Activity.class.getName(),
                shadow.getNextStartedActivity().getComponent().getClassName());
        assertEquals("8-Çat Kapı", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void drawerRowsShareRateAndShowOtherApps() {
        assertFalse(drawerShown());
        tapDrawerRow(0);
        Intent chooser = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals("Bence dinlemelisin\n" + STORE_LINK, send.getStringExtra(Intent.EXTRA_TEXT));
        // The share row leaves the drawer open, while the rate row and the other-apps row close
        // it.
        assertTrue(drawerShown());

        // The drawer is still open here, so it is closed before tapDrawerRow reopens it.
        tapToolbar(R.string.navigation_drawer_close);
        tapDrawerRow(1);
        Intent rate = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, rate.getAction());
        assertEquals(STORE_LINK, rate.getDataString());
        assertFalse(drawerShown());

        tapDrawerRow(2);
        Intent other = shadow.getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, other.getAction());
        assertEquals(activity.getString(R.string.url), other.getDataString());
        assertFalse(drawerShown());
    }

    @Test
    public void backClosesTheDrawerFirstThenLeaves() {
        tapToolbar(R.string.navigation_drawer_open);
        assertTrue(drawerShown());
        activity.onBackPressed();
        assertFalse(drawerShown());
        // The first back only closes the open drawer.
        assertFalse(activity.isFinishing());
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }
}
