// Stand-in for the Google Mobile Ads SDK class InterstitialAd, written for this project; it is not
// the vendor's code.
package com.google.android.gms.ads.interstitial;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.MobileAds;

/**
 * A blank interstitial. Showing it presents nothing and dismisses at once.
 */
public final class InterstitialAd {

    private FullScreenContentCallback fullScreenContentCallback;
    private final String adUnitId;

    private InterstitialAd(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    /** The ad unit this ad was loaded for. */
    public String getAdUnitId() {
        return adUnitId;
    }

    /**
     * Reports a new ad to onAdLoaded, or onAdFailedToLoad when MobileAds.setLoadsFail(true) is on
     * at this call, later on the main looper.
     */
    public static void load(Context context, final String adUnitId, AdRequest adRequest,
                            final InterstitialAdLoadCallback loadCallback) {
        // Nulls aren't checked here; the SDK rejects a null context or ad unit at the call.
        final boolean fail = MobileAds.getLoadsFail();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                if (fail) {
                    loadCallback.onAdFailedToLoad(new LoadAdError(3,
                            "No fill (stand-in: MobileAds.setLoadsFail(true))"));
                } else {
                    loadCallback.onAdLoaded(new InterstitialAd(adUnitId));
                }
            }
        });
    }

    public void setFullScreenContentCallback(FullScreenContentCallback callback) {
        this.fullScreenContentCallback = callback;
    }

    /**
     * Dismisses at once: onAdDismissedFullScreenContent is posted on the main looper to the
     * callback set when it runs. The activity is not used.
     */
    public void show(Activity activity) {
        // The SDK reports the ad shown first.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                FullScreenContentCallback callback = fullScreenContentCallback;
                if (callback != null) {
                    callback.onAdDismissedFullScreenContent();
                }
            }
        });
    }
}
