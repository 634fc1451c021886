// Stand-in for the AppBrain SDK class InterstitialBuilder, written for this project; it is not the
// vendor's code.
package com.appbrain;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

/**
 * Loads and shows a blank interstitial. Showing presents nothing and dismisses at once. It also
 * holds the test switch that makes AppBrain loads fail.
 */
public final class InterstitialBuilder {

    private static volatile boolean loadsFail = false;

    private AdId adId;
    private InterstitialListener listener;
    private Runnable onDoneCallback;
    private boolean loaded;

    private InterstitialBuilder() {
    }

    public static InterstitialBuilder create() {
        return new InterstitialBuilder();
    }

    /**
     * Test switch: when true, preload reports onAdFailedToLoad(NO_FILL) and banners report
     * onAdRequestDone(false). Defaults to false (loads succeed). It is static, so a test should
     * set it back.
     */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Whether loads currently fail; read by the stand-in when a load starts. */
    static boolean getLoadsFail() {
        return loadsFail;
    }

    public InterstitialBuilder setAdId(AdId adId) {
        this.adId = adId;
        return this;
    }

    public InterstitialBuilder setListener(InterstitialListener listener) {
        this.listener = listener;
        return this;
    }

    /** Run after a shown interstitial has been dismissed. */
    public InterstitialBuilder setOnDoneCallback(Runnable onDoneCallback) {
        this.onDoneCallback = onDoneCallback;
        return this;
    }

    /**
     * Reports onAdLoaded, or onAdFailedToLoad(NO_FILL) when loads fail at this call, later on the
     * main looper. The ad counts as loaded from the moment onAdLoaded is reported.
     */
    public void preload(Context context) {
        final boolean fail = loadsFail;
        // Unlike the SDK, nothing is fetched. The outcome is the switch as read here.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                loaded = !fail;
                InterstitialListener current = listener;
                if (current == null) {
                    return;
                }
                if (fail) {
                    current.onAdFailedToLoad(InterstitialListener.InterstitialError.NO_FILL);
                } else {
                    current.onAdLoaded();
                }
            }
        });
    }

    /**
     * Returns false, and reports nothing, when no loaded ad is waiting. Otherwise uses up the ad
     * and returns true; onPresented, onDismissed(false) and then the done callback are posted on
     * the main looper. The context is not used.
     */
    public boolean show(Context context) {
        if (!loaded) {
            return false;
        }
        loaded = false;
        // Unlike the SDK, nothing is displayed and the context is ignored.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                InterstitialListener current = listener;
                if (current != null) {
                    current.onPresented();
                    current.onDismissed(false);
                }
                Runnable done = onDoneCallback;
                if (done != null) {
                    done.run();
                }
            }
        });
        return true;
    }
}
