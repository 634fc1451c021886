/*
 * Lazily created singleton around the AppBrain SDK that keeps one interstitial preloaded and
 * attaches banners on request. The first getInstance call builds the interstitial with its
 * listener and preloads it, and the done callback preloads again after each use. Readiness lives
 * in the static Constants.APPBRAIN_RESPONSE. showAppBrainInterstitialAd checks that flag, and when
 * it is false the caller is told at once that the ad closed, with nothing shown.
 */
package com.welvanor.tabirkhab3.advertise;

import android.content.Context;
import android.view.ViewGroup;

import com.welvanor.tabirkhab3.Constants;
import com.appbrain.AdId;
import com.appbrain.AppBrainBanner;
import com.appbrain.BannerListener;
import com.appbrain.InterstitialBuilder;
import com.appbrain.InterstitialListener;

public class AppBrainManager {

    private static AppBrainManager appBrainManager;
    /**
     * Static, and assigned only when the first instance is built, so every preload uses the first
     * caller's context.
     */
    private static Context context;
    private static InterstitialAdvertisementListener interstitialListener;
    private static InterstitialBuilder interstitialBuilder;
    private static BannerAdvertisementListener bannerListener;

    private AppBrainManager(Context _context) {
        this.context= _context;
    }

    /**
     * Only the first call creates the instance and starts the preload; later calls ignore their
     * context argument.
     */
    public static AppBrainManager getInstance(Context context) {
        if (appBrainManager == null) {
            appBrainManager = new AppBrainManager(context);
            loadAppBrainInterstitial();
        }
        return appBrainManager;
    }

    private static void loadAppBrainInterstitial() {
        interstitialBuilder = InterstitialBuilder
                .create()
                .setAdId(AdId.LEVEL_COMPLETE)
                .setListener(new InterstitialListener() {
                    @Override
                    public void onPresented() {

                    }

                    @Override
                    public void onClick() {

                    }

                    @Override
                    public void onDismissed(boolean b) {
                        if (interstitialListener != null)
                            interstitialListener.onInterstitialAdvertiseClosed();
                     // Cleared on dismissal, so a show call made before the next preload reports a
                     // load takes the not-ready path.
                     Constants.APPBRAIN_RESPONSE=false;
                    }

                    @Override
                    public void onAdLoaded() {
                        Constants.APPBRAIN_RESPONSE=true;
                    }

                    @Override
                    public void onAdFailedToLoad(InterstitialError interstitialError) {
                        // The listener is reported to once and then dropped, so a later dismissal
                        // with no new show call notifies no one.
                        if (interstitialListener != null) {
                            interstitialListener.onInterstitialAdvertiseFailed();
                            interstitialListener=null;
                        }
                        // A failure also sets the flag true, so the next show call still goes
                        // through interstitialBuilder.show.
                        Constants.APPBRAIN_RESPONSE=true;
                    }
                })
                .setOnDoneCallback(new Runnable() {
                    @Override
                    public void run() {
                        // Refills the preload after each interstitial flow ends, using the stored
                        // first context.
                        interstitialBuilder.preload(context);
                    }
                });
        interstitialBuilder.preload(context);
    }

    public void showAppBrainInterstitialAd(Context context, InterstitialAdvertisementListener listener) {
        // Both branches store the listener; only the ready branch relies on it, through the
        // onDismissed and onAdFailedToLoad callbacks.
        if (Constants.APPBRAIN_RESPONSE) {
            interstitialListener = listener;
            interstitialBuilder.show(context);
        } else {
            interstitialListener = listener;
            // The not-ready case is reported as closed, not failed, so callers continue along
            // their closed path.
            listener.onInterstitialAdvertiseClosed();
        }
    }

    /**
     * Clears the container first so repeated calls leave a single banner; both listener callbacks
     * do nothing.
     */
    public void setAppBrainBanner(Context context, ViewGroup view) {
        view.removeAllViews();
        AppBrainBanner ad = new AppBrainBanner(context);
        view.addView(ad);
        ad.setBannerListener(new BannerListener() {
            @Override
            public void onAdRequestDone(boolean b) {

            }

            @Override
            public void onClick() {

            }
        });
    }

    public interface InterstitialAdvertisementListener {
        void onInterstitialAdvertiseFailed();

        void onInterstitialAdvertiseClosed();
    }

    public interface BannerAdvertisementListener {
        void onBannerAdvertiseFailed();
    }


}
