/*
 * Runs the splash screen under different served settings and stored values and checks where it
 * ends. With the default settings the address passes the check, the language is set to Persian
 * without asking, and the fetched config is stored and turns on both ad networks. An address that
 * fails the check brings up the language dialog instead. A refused config finishes the splash with
 * a toast. With the server down, the splash goes on with the stored config or, with none stored,
 * the defaults.
 */
package com.welvanor.tabirkhab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;

import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.JsonArray;
import com.welvanor.tabirkhab3.Activities.MainActivity;
import com.welvanor.tabirkhab3.Entity.NetworkResponse;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/**
 * Splash: language set-up, IP check, config fetch and ad set-up, then the main screen.
 */
public class StartUpTest extends AppHarness {

    /**
     * Shares stored values with the app, so values set here before launch reach the splash and its
     * results can be read here.
     */
    private final SharedManager shared = new SharedManager(RuntimeEnvironment.getApplication());

    @Test
    public void validIpStartsInPersianWithTheLetters() throws Exception {
        launch();
        MainActivity main = next(MainActivity.class);

        assertNull(ShadowDialog.getLatestDialog());
        assertEquals("fa", shared.getCurrentLanguage());
        // The Persian table gives four letters, the first of them آ.
        assertEquals(4, ((RecyclerView) main.findViewById(R.id.letter_recycler_view)).getAdapter().getItemCount());
        assertEquals("آ", letter(main, 0));
        // The config is cached decoded, and its ad networks are set up.
        assertEquals("ca-app-pub-1111111111111111/2222222222", shared.getObject().getAin());
        assertTrue(Constants.IS_GOOGLE_ADMOB && Constants.IS_GOOGLE_APPBRAIN);
        // Start-up leaves the rate count at 1 and the version at 5, values the prompt tests build
        // on.
        assertEquals(1, shared.getRateDialogCount());
        assertEquals(5, shared.getVersionNo());
    }

    @Test
    public void otherIpAsksForTheLanguageAndSaveWarnsWithoutAChoice() throws Exception {
        // An empty valid_addresses list makes the address check fail, so the splash asks for a
        // language.
        editSettings(json -> json.add("valid_addresses", new JsonArray()));
        Activity splash = launch();
        waitUntil(() -> ShadowDialog.getLatestDialog() != null);
        Dialog dialog = ShadowDialog.getLatestDialog();

        dialog.findViewById(R.id.save_button).performClick();
        assertEquals(splash.getString(R.string.error_choose_language), ShadowToast.getTextOfLatestToast());

        dialog.findViewById(R.id.mLayout_en).performClick();
        dialog.findViewById(R.id.save_button).performClick();
        MainActivity main = next(MainActivity.class);
        assertEquals("en", shared.getCurrentLanguage());
        assertEquals("A", letter(main, 0));
    }

    @Test
    public void refusedConfigShowsTheToastAndCloses() throws Exception {
        shared.setCurrentLanguage("en");
        // With a different key the config is refused, and the splash finishes with the
        // failed_entering_app toast.
        editSettings(json -> json.addProperty("key", "0000000000000000"));
        Activity badToken = launch();
        waitUntil(badToken::isFinishing);
        assertEquals(badToken.getString(R.string.failed_entering_app), ShadowToast.getTextOfLatestToast());

        // Clears the first toast so the second check cannot pass on it.
        ShadowToast.reset();
        editSettings(json -> json.addProperty("key", "k7Qw2Zp9Lm4Xr8Tv"));
        // Moves this app's entry under another package name, so the config has no entry for this
        // app.
        editSettings(json -> json.getAsJsonObject("packages").add("other.app", json.getAsJsonObject("packages").remove("com.welvanor.tabirkhab3")));
        Activity unknownPackage = launch();
        waitUntil(unknownPackage::isFinishing);
        assertEquals(unknownPackage.getString(R.string.failed_entering_app), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void serverDownGoesOnWithTheCachedConfigOrTheDefaults() throws Exception {
        // Points the base URL at a port with no server, so the fetch fails; the stored object with
        // gab set turns AppBrain on and AdMob off.
        System.setProperty("app.base_url", "http://127.0.0.1:1/");
        shared.setCurrentLanguage("en");
        NetworkResponse cached = new NetworkResponse();
        cached.setGab(true);
        shared.saveObject(cached);
        launch();
        next(MainActivity.class);
        assertTrue(Constants.IS_GOOGLE_APPBRAIN);
        assertFalse(Constants.IS_GOOGLE_ADMOB);

        // With the stored config cleared, the defaults turn AdMob on.
        shared.setStringData(Constants.savedObject, null);
        launch();
        next(MainActivity.class);
        assertTrue(Constants.IS_GOOGLE_ADMOB);
    }
}
