/*
 * Checks the main screen's prompts, each test setting stored values or the served config before
 * launch and reading the dialogs, snackbars and intents after. Exit needs two back presses close
 * together, and the rate count set before launch decides whether back shows the rate dialog in
 * place of that exit. The update and server dialogs come from config objects rewritten through
 * editSettings, and a dialog appears only when the served values call for one. The in-app update
 * path waits for the downloaded snackbar and then presses its action.
 */
package com.welvanor.tabirkhab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.gson.JsonObject;
import com.welvanor.tabirkhab3.Activities.BaseActivity;
import com.welvanor.tabirkhab3.Activities.MainActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/**
 * The main screen's prompts: exit, rating, updates and the server's dialog.
 */
public class PromptsTest extends AppHarness {

    /**
     * Reads and writes the same stored values the activities use, so values set here before a
     * launch reach the screen and the screen's changes can be checked here.
     */
    private final SharedManager shared = new SharedManager(RuntimeEnvironment.getApplication());

    /**
     * Rewrites tp and lv in the config's au object; the next launch fetches the changed config.
     */
    private void askForUpdate(String type, String latest) throws Exception {
        editSettings(json -> {
            JsonObject update = config(json).getAsJsonObject("au");
            update.addProperty("tp", type);
            update.addProperty("lv", latest);
        });
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void secondBackWithinTwoSecondsExitsAndCountsTheExit() throws Exception {
        MainActivity main = launchToMain("en");
        // The first back only shows the exit snackbar; 2.1 idle seconds end that window, so the
        // next back again does not finish, and only a back right after it exits.
        main.onBackPressed();
        waitUntil(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.exit_snackBar)));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2100));
        main.onBackPressed();
        assertFalse(main.isFinishing());
        main.onBackPressed();
        assertTrue(main.isFinishing());
        // The exit raises the rate count from the 1 that start-up leaves to 2, and the app then
        // goes to the home screen.
        assertEquals(2, shared.getRateDialogCount());
        assertTrue(nextIntent().hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void rateDialogAtCountThree() throws Exception {
        shared.setVersionNo(5);
        shared.setRateDialogCount(3);
        MainActivity main = launchToMain("en");
        waitUntil(() -> BaseActivity.adMobManager.rateLoaded);
        // At count 3 back shows the rate dialog instead of exiting, and lowers the count to 2.
        main.onBackPressed();
        assertEquals(2, shared.getRateDialogCount());
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((RatingBar) dialog.findViewById(R.id.mRating)).setRating(5);
        // A five-star rating sets the count to -1, closes the dialog and opens the store page.
        assertEquals(-1, shared.getRateDialogCount());
        assertFalse(dialog.isShowing());
        assertEquals(main.getString(R.string.app_link) + main.getPackageName(), nextIntent().getDataString());

        shared.setRateDialogCount(3);
        MainActivity again = launchToMain("en");
        waitUntil(() -> BaseActivity.adMobManager.rateLoaded);
        again.onBackPressed();
        ((RatingBar) ShadowDialog.getLatestDialog().findViewById(R.id.mRating)).setRating(3);
        // Three stars also set the count to -1, but answer with the thank-you snackbar and no
        // store page.
        assertEquals(-1, shared.getRateDialogCount());
        waitUntil(() -> shows(again.getWindow().getDecorView(), again.getString(R.string.got_ur_rate)));
    }

    @Test
    public void rateDialogBeforeItsBannerLoadsKeepsTheScreenRunning() throws Exception {
        shared.setVersionNo(5);
        shared.setRateDialogCount(3);
        MobileAds.setLoadsFail(true);
        MainActivity main = launchToMain("en");
        long start = System.nanoTime();
        main.onBackPressed();
        // Back must return within two seconds even though the dialog's banner has not loaded;
        // after three idle seconds its slot holds an AdView.
        assertTrue(System.nanoTime() - start < 2_000_000_000L);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        ViewGroup banner = ShadowDialog.getLatestDialog().findViewById(R.id.adView_rate);
        assertTrue(banner.getChildAt(0) instanceof AdView);
    }

    @Test
    public void updateDialogOnlyForANewerVersion() throws Exception {
        // A latest version of 5 equals the version 5 stored at start-up, so no dialog shows; 6 is
        // newer and shows the update dialog.
        askForUpdate("2", "5");
        launchToMain("en");
        assertNull(ShadowDialog.getLatestDialog());

        askForUpdate("2", "6");
        launchToMain("en");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        assertEquals("Update|A new version is out|Update|Later", text(dialog, R.id.title) + "|" + text(dialog, R.id.update_text)
                + "|" + text(dialog, R.id.yes_up) + "|" + text(dialog, R.id.no_up));
        dialog.findViewById(R.id.yes_up).performClick();
        assertEquals("market://details?id=com.welvanor.tabirkhab3", nextIntent().getDataString());
    }

    @Test
    public void inAppUpdateDownloadsThenRestarts() throws Exception {
        // With tp 1 and version 6 on offer, the update downloads and the snackbar's action
        // completes it.
        askForUpdate("1", "6");
        AppUpdateManagerFactory.setAvailableVersionCode(6);
        MainActivity main = launchToMain("en");
        waitUntil(() -> shows(main.getWindow().getDecorView(), main.getString(R.string.download_completed)));
        main.findViewById(com.google.android.material.R.id.snackbar_action).performClick();
        assertTrue(AppUpdateManagerFactory.wasUpdateCompleted());
    }

    @Test
    public void serverDialogShownAndAccepted() throws Exception {
        // Setting dltp to 1 in the dli object makes the launch show the server's dialog; accepting
        // it closes the dialog and opens its link.
        editSettings(json -> config(json).getAsJsonObject("dli").addProperty("dltp", "1"));
        launchToMain("en");
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertEquals("News|Welcome|Open", text(dialog, R.id.title) + "|" + text(dialog, R.id.update_text) + "|" + text(dialog, R.id.yes_up));
        dialog.findViewById(R.id.yes_up).performClick();
        assertFalse(dialog.isShowing());
        assertEquals("https://www.example.com", nextIntent().getDataString());
    }
}
