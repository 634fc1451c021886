package com.welvanor.tabirkhab3;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.MobileAds;
import com.google.android.play.core.appupdate.AppUpdateManagerFactory;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.welvanor.tabirkhab3.Activities.BaseActivity;
import com.welvanor.tabirkhab3.Activities.ListActivity;
import com.welvanor.tabirkhab3.Activities.MainActivity;
import com.welvanor.tabirkhab3.Activities.Search;
import com.welvanor.tabirkhab3.advertise.AdMobManager;
import com.welvanor.tabirkhab3.advertise.AppBrainManager;
import com.appbrain.InterstitialBuilder;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.io.File;
import java.lang.reflect.Field;
import java.util.ArrayDeque;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.time.Duration;
import java.util.function.BooleanSupplier;
import java.util.function.Consumer;

import configserver.ConfigServer;

/**
 * Runs the app as a user would: from the launcher activity, against the config server
 * replacement on 127.0.0.1, following each screen that is started. The app keeps state in statics
 * that outlive a test, so each test starts with them cleared.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AppHarness {

    protected ConfigServer server;
    protected File settings;
    private final ArrayDeque<ActivityController<?>> screens = new ArrayDeque<>();

    @Before
    public void startServer() throws Exception {
        // Statics are cleared before anything starts, so no earlier test's screens, managers or
        // flags carry over.
        clearStatics();
        // The stub settings are copied, so editSettings changes only this test's file.
        settings = File.createTempFile("settings", ".json");
        Files.copy(new File("stubs/configserver/settings.json").toPath(), settings.toPath(), java.nio.file.StandardCopyOption.REPLACE_EXISTING);
        // The server is built with 0 for the port, and the real port is read back from getPort
        // below.
        server = ConfigServer.start(0, settings);
        // RetrofitClientInstance reads this on every build, so any client built afterwards reaches
        // this test's server.
        System.setProperty("app.base_url", "http://127.0.0.1:" + server.getPort() + "/");
    }

    @After
    public void stopServer() {
        server.stop();
        settings.delete();
    }

    /** Changes the server's settings; the server reads them on every request. */
    protected void editSettings(Consumer<JsonObject> edit) throws Exception {
        // The whole file is read, edited and written back, so other keys stay as they were.
        JsonObject json = new Gson().fromJson(new String(Files.readAllBytes(settings.toPath()), StandardCharsets.UTF_8), JsonObject.class);
        edit.accept(json);
        Files.write(settings.toPath(), json.toString().getBytes(StandardCharsets.UTF_8));
    }

    protected JsonObject config(JsonObject json) {
        return json.getAsJsonObject("packages").getAsJsonObject("com.welvanor.tabirkhab3");
    }

    /** Lets the main looper's clock run, and the network answer, until the condition holds. */
    protected static void waitUntil(BooleanSupplier condition) {
        // This runs at most 400 rounds of 50 ms looper time: 20 s simulated. The 5 ms real sleep
        // per round gives OkHttp's thread time to answer.
        for (int i = 0; i < 400 && !condition.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            try {
                Thread.sleep(5);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
        assertTrue("timed out", condition.getAsBoolean());
    }

    /** The launcher activity of the manifest, started as the launcher does. */
    protected Activity launch() throws Exception {
        // The launcher is taken from the manifest, so the test follows whichever activity is
        // declared there.
        Intent intent = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        return show(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent);
    }

    /** Waits for the next screen started, checks its class and brings it up. */
    protected <T extends Activity> T next(Class<T> type) {
        Intent intent = nextIntent();
        assertEquals(type.getName(), intent.getComponent().getClassName());
        return show(type, intent);
    }

    /** Brings a screen to the front; the one it covers is paused first and stopped after. */
    private <T extends Activity> T show(Class<T> type, Intent intent) {
        // Finished screens are closed first, so the screen peeked next is the live one in front.
        resumeCovered();
        ActivityController<?> covered = screens.peek();
        if (covered != null) covered.pause();
        // setup creates, starts and resumes the new screen.
        ActivityController<T> controller = Robolectric.buildActivity(type, intent).setup();
        screens.push(controller);
        // The old screen is paused before the new one comes up and stopped after it, in Android's
        // order.
        if (covered != null) covered.stop();
        return controller.get();
    }

    /** Closes the finished screens in front and resumes the one they covered, as back does. */
    protected void resumeCovered() {
        boolean closed = false;
        // Every finishing screen in a row is closed. The one below is resumed once, after the
        // loop.
        for (; !screens.isEmpty() && screens.peek().get().isFinishing(); closed = true)
            screens.pop().pause().stop().destroy();
        // restart comes before resume because the covered screen was stopped.
        if (closed && !screens.isEmpty()) screens.peek().restart().resume();
    }

    protected static Intent nextIntent() {
        // Peeking does not consume the intent. getNextStartedActivity removes it, so the next call
        // waits for a later start.
        waitUntil(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /** From the launcher to the main screen, with the language already stored. */
    protected MainActivity launchToMain(String language) throws Exception {
        // The language is stored before launch, so the app starts in it.
        new SharedManager(RuntimeEnvironment.getApplication()).setCurrentLanguage(language);
        launch();
        return next(MainActivity.class);
    }

    /** Lays out a list on a phone-sized screen and returns the row at the position. */
    protected static View row(RecyclerView list, int position) {
        // RecyclerView binds rows only after layout. A position off this 1080x1920 screen has no
        // holder, and the call throws.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    /** The letter shown at the position of the main screen's grid. */
    protected static String letter(Activity main, int position) {
        return ((TextView) row(main.findViewById(R.id.letter_recycler_view), position).findViewById(R.id.letter_title)).getText().toString();
    }

    /** A field of an object, or a static one of a class, that the app keeps to itself. */
    protected static Object field(Object owner, String name) throws Exception {
        // A Class owner means a static field, which is read with a null target.
        Field field = (owner instanceof Class ? (Class<?>) owner : owner.getClass()).getDeclaredField(name);
        field.setAccessible(true);
        return field.get(owner instanceof Class ? null : owner);
    }

    /** Whether the screen shows a text view with that text, as a snackbar does. */
    protected static boolean shows(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return true;
        // The search is depth-first through every child.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++)
            if (shows(((ViewGroup) view).getChildAt(i), text)) return true;
        return false;
    }

    private static void clearStatics() throws Exception {
        // Ads start off in every test, so a test that needs them turns them on itself.
        Constants.IS_GOOGLE_ADMOB = Constants.IS_GOOGLE_APPBRAIN = false;
        Constants.BTN_AD_LOADED = Constants.BANNER_FAILED = Constants.APPBRAIN_RESPONSE = false;
        // These names must match the declared fields. A renamed field throws NoSuchFieldException
        // here.
        clear(BaseActivity.class, "networkResponse", "adMobManager", "appBrainManager");
        clear(AdMobManager.class, "advertisementObject", "mInterstitialAd", "context");
        clear(AppBrainManager.class, "appBrainManager", "interstitialBuilder", "interstitialListener");
        clear(MyDBHandler.class, "instance");
        clear(ListActivity.class, "listActivity", "listActivityIns");
        clear(Search.class, "searchInstance");
        // The library's snackbar queue would keep the last test's snackbars, hold back the next
        // one behind them and lose it if it is collected meanwhile, as it is only weakly held.
        clear(Class.forName("com.google.android.material.snackbar.SnackbarManager"), "snackbarManager");
        // Loads succeed by default. A test that wants failures sets this after setup.
        MobileAds.setLoadsFail(false);
        InterstitialBuilder.setLoadsFail(false);
        // Every test starts with version code 0 and no completed update.
        AppUpdateManagerFactory.setAvailableVersionCode(0);
        AppUpdateManagerFactory.resetUpdateCompleted();
    }

    private static void clear(Class<?> type, String... names) throws Exception {
        for (String name : names) {
            Field field = type.getDeclaredField(name);
            field.setAccessible(true);
            // Setting null fits only static fields of object type. A primitive or final field
            // throws.
            field.set(null, null);
        }
    }
}
