/*
 * Drives the screens' shared parts through the AppHarness helpers. Each test launches the app to
 * the main screen in a chosen language, then taps drawer rows, dialogs, menus and letters, and
 * checks the next started intent or activity. A language change always goes through the language
 * dialog, and its save starts a new MainActivity, which the test continues with. The ad tests read
 * the banner containers and AdMobManager's static interstitial field by reflection. They switch
 * MobileAds loads to failing to see AppBrain fill the banner, and the interstitial load again once
 * loads work.
 */
package com.welvanor.tabirkhab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import android.widget.PopupMenu;
import android.widget.RelativeLayout;

import androidx.drawerlayout.widget.DrawerLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.appbrain.AppBrainBanner;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.welvanor.tabirkhab3.Activities.ListActivity;
import com.welvanor.tabirkhab3.Activities.MainActivity;
import com.welvanor.tabirkhab3.Entity.Drawer;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;

import org.junit.Test;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

/**
 * What the screens share: the drawer, the language dialog, banners and interstitials.
 */
public class BaseActivityTest extends AppHarness {

    /**
     * Finds the drawer list by its place in the layout, not by id: the content root's first child
     * must be the DrawerLayout and its second child the RecyclerView, so reordering the activity's
     * layout breaks this lookup.
     */
    private static RecyclerView drawer(MainActivity main) {
        return (RecyclerView) ((DrawerLayout) ((ViewGroup) main.findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
    }

    /**
     * Needs the language dialog to be the latest dialog already showing; taps the given language
     * row, then save, and returns the MainActivity that the save starts.
     */
    private MainActivity chooseInDialog(int language) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        dialog.findViewById(language).performClick();
        dialog.findViewById(R.id.save_button).performClick();
        return next(MainActivity.class);
    }

    @SuppressWarnings("unchecked")
    @Test
    public void drawerAndPopupMenuSwitchTheLanguage() throws Exception {
        // Drawer rows 1 to 3 each start a view intent: rows 1 and 3 open fixed pages, and row 2
        // opens app_link followed by the package name.
        MainActivity main = launchToMain("fa");
        RecyclerView drawer = drawer(main);
        row(drawer, 1).performClick();
        assertEquals("https://www.example.com/apps", nextIntent().getDataString());
        row(drawer, 2).performClick();
        assertEquals(main.getString(R.string.app_link) + main.getPackageName(), nextIntent().getDataString());
        row(drawer, 3).performClick();
        assertEquals("https://www.example.com/privacy", nextIntent().getDataString());

        // Row 0 opens the language dialog; saving with no language chosen only shows the error
        // toast and leaves the dialog open, so chooseInDialog can still use it.
        row(drawer, 0).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.save_button).performClick();
        assertEquals(main.getString(R.string.error_choose_language), ShadowToast.getTextOfLatestToast());
        // The new screen follows English in its letters, its strings and the drawer's first icon,
        // read from the adapter's mDrawers list by reflection, hence the unchecked cast.
        MainActivity english = chooseInDialog(R.id.mLayout_en);
        assertEquals("A", letter(english, 0));
        assertEquals("Rate us", english.getString(R.string.rate));
        assertEquals(R.drawable.flag_en, ((List<Drawer>) field(drawer(english).getAdapter(), "mDrawers")).get(0).getIconId());

        // The list screen's more button opens a popup menu whose listener is called directly: item
        // 1 opens the privacy page, and item 2 opens the language dialog, used here to switch back
        // to Persian.
        row(english.findViewById(R.id.letter_recycler_view), 0).performClick();
        ListActivity list = next(ListActivity.class);
        list.findViewById(R.id.more_layout).performClick();
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        PopupMenu.OnMenuItemClickListener click = shadowOf(menu).getOnMenuItemClickListener();
        click.onMenuItemClick(menu.getMenu().getItem(1));
        assertEquals("https://www.example.com/privacy", nextIntent().getDataString());
        click.onMenuItemClick(menu.getMenu().getItem(2));
        MainActivity persian = chooseInDialog(R.id.mLayout_fa);
        assertEquals("آ", letter(persian, 0));
        assertEquals("امتیاز به ما", persian.getString(R.string.rate));
    }

    @Test
    public void bannerFollowsTheScreenInFrontAndTheConfigUnitsAreAskedFor() throws Exception {
        MainActivity main = launchToMain("en");
        RelativeLayout mainBanner = main.findViewById(R.id.layout_banner);
        assertEquals("ca-app-pub-1111111111111111/3333333333", ((AdView) mainBanner.getChildAt(0)).getAdUnitId());
        // The interstitial loads in the background, so the test waits for the stored loading state
        // to report it loaded before it reads the ad unit.
        waitUntil(() -> new SharedManager(main).getLoadingInter() == Constants.LOADED_INTER_STS);
        assertEquals("ca-app-pub-1111111111111111/2222222222", ((InterstitialAd) field(AdMobManager.class, "mInterstitialAd")).getAdUnitId());

        // Opening a list moves the banner: the main screen's container is emptied and the list
        // screen's advertise container gets an AdView.
        row(main.findViewById(R.id.letter_recycler_view), 0).performClick();
        ListActivity list = next(ListActivity.class);
        assertEquals(0, mainBanner.getChildCount());
        assertTrue(((RelativeLayout) list.findViewById(R.id.advertise)).getChildAt(0) instanceof AdView);
    }

    @Test
    public void withAdMobFailingAppBrainStandsInAndTheAdIsLoadedAgain() throws Exception {
        // Switches AdMob loads to failing for the rest of this test, so the main banner falls back
        // to an AppBrainBanner.
        MobileAds.setLoadsFail(true);
        MainActivity main = launchToMain("en");
        assertTrue(((RelativeLayout) main.findViewById(R.id.layout_banner)).getChildAt(0) instanceof AppBrainBanner);
        RecyclerView letters = main.findViewById(R.id.letter_recycler_view);
        row(letters, 0).performClick();
        // Closing the list and resuming the covered main screen gives the AppBrain set-up time to
        // answer; the test waits for its response flag before opening the next list.
        next(ListActivity.class).finish();
        resumeCovered();
        waitUntil(() -> Constants.APPBRAIN_RESPONSE);

        row(letters, 1).performClick();
        ListActivity list = next(ListActivity.class);
        // The second open still reaches letter B's list, with the AppBrain interstitial listener
        // set and the AdMob interstitial state left at failed.
        assertEquals("B", list.getIntent().getStringExtra("letter_title"));
        assertNotNull(field(AppBrainManager.class, "interstitialListener"));
        assertEquals(Constants.FAILED_INTER_STS, new SharedManager(main).getLoadingInter());

        // Back on the main screen, the failed interstitial is loaded again.
        MobileAds.setLoadsFail(false);
        // With loads working again, returning to the main screen retries the interstitial, and the
        // wait ends only when the state reads loaded.
        list.finish();
        resumeCovered();
        waitUntil(() -> new SharedManager(main).getLoadingInter() == Constants.LOADED_INTER_STS);
    }
}
