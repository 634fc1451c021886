// Stand-in for the Google Mobile Ads SDK class MobileAds, written for this project; it is not the
// vendor's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.initialization.InitializationStatus;
import com.google.android.gms.ads.initialization.OnInitializationCompleteListener;

/**
 * SDK-wide state: the request configuration, and the test switch that makes ad loads fail.
 */
public final class MobileAds {

    private static volatile RequestConfiguration requestConfiguration = RequestConfiguration.empty();
    private static volatile boolean loadsFail = false;

    private MobileAds() {
    }

    /**
     * Reports completion to the listener later on the main looper. Nothing else is set up; a null
     * listener is allowed.
     */
    public static void initialize(Context context, final OnInitializationCompleteListener listener) {
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onInitializationComplete(new InitializationStatus() {
                    });
                }
            }
        });
    }

    /** The configuration last set, or an empty one. */
    public static RequestConfiguration getRequestConfiguration() {
        return requestConfiguration;
    }

    public static void setRequestConfiguration(RequestConfiguration configuration) {
        requestConfiguration = configuration;
    }

    /**
     * Test switch: when true, interstitial and banner loads report onAdFailedToLoad instead of
     * onAdLoaded. Defaults to false (loads succeed). It is static, so a test should set it back.
     */
    public static void setLoadsFail(boolean fail) {
        loadsFail = fail;
    }

    /** Whether loads currently fail; read by the stand-in loads when they start. */
    public static boolean getLoadsFail() {
        return loadsFail;
    }
}
