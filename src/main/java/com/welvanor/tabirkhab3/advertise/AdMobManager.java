/*
 * Singleton wrapper around Google Mobile Ads that loads and shows an interstitial, an adaptive
 * anchored banner and a medium-rectangle rate banner. Ad unit ids come from the cached
 * NetworkResponse, which is re-read on each getInstance call, with string resources as the
 * fallback. Loading and showing are separate calls. loadAdmobInterstitialAd must complete before
 * showAdmobInterstitial has an ad, requestBanner must run before showAdmobBannerAd, and
 * requestRateBanner feeds showRateBanner. Load results go into SharedManager flags, the static
 * Constants.BANNER_FAILED and rateLoaded, and the interstitial reloads itself after each
 * dismissal.
 */
package com.welvanor.tabirkhab3.advertise;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.Display;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;

import com.welvanor.tabirkhab3.Constants;
import com.welvanor.tabirkhab3.Entity.NetworkResponse;
import com.welvanor.tabirkhab3.R;
import com.welvanor.tabirkhab3.SharedManager;
import com.facebook.shimmer.ShimmerFrameLayout;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.FullScreenContentCallback;
import com.google.android.gms.ads.LoadAdError;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback;

public class AdMobManager {

    private static volatile AdMobManager advertisementObject;
    private static final String TAG = "AdvertisementManager";
    /**
     * Static and overwritten on every getInstance call, so it holds the latest caller's context.
     * showAdmobInterstitial casts it to Activity, so that caller must be an Activity when an ad is
     * shown.
     */
    private static Context context;
    /**
     * Static; non-null only from onAdLoaded until the next show call, dismissal or load failure.
     */
    private static InterstitialAd mInterstitialAd;
    /**
     * Set by each showAdmobInterstitial call before anything is shown; the dismissal callback
     * later notifies it.
     */
    private InterstitialAdListener interstitialListener;
    private BannerAdListener bannerListener;
    private static boolean adrequest=false;
    private SharedManager shared;
    private Bundle extras = new Bundle();
    /**
     * Refreshed from SharedManager by getInstance; while it is null, resource ids are used.
     */
    NetworkResponse response;
    /**
     * Each request call replaces one of these with a new AdView, so show and remove calls act on
     * whichever view was requested last.
     */
    AdView rateView,bannerView;
    /**
     * True once the current rate AdView reports a load and false after a failure; showRateBanner
     * branches on it.
     */
    public boolean rateLoaded=false;


    /**
     * Assigning through this still writes the static context field. SharedManager is built once,
     * from the first caller's context.
     */
    private AdMobManager(Context context) {
        this.context = context;
        shared = new SharedManager(this.context);
    }

    /**
     * The context is replaced before the null check, so the first instance is built with it. Later
     * calls only swap the static context and reload response.
     */
    public static AdMobManager getInstance(Context _context) {
        context = _context;
        if (advertisementObject == null)
            advertisementObject = new AdMobManager(context);
        // The fetched config that Splash cached; its ad units win over the string resources.
        advertisementObject.response = advertisementObject.shared.getObject();
        return advertisementObject;
    }

    /**
     * load interstitial ad from admob
     */
    public void loadAdmobInterstitialAd() {

        // The cached id wins only when both response and its ain are non-null; otherwise
        // R.string.ain is used.
        String inter_id="";
        if (response!=null&&response.getAin()!=null){
            inter_id = response.getAin();
        }else{
            inter_id = context.getString(R.string.ain);
        }

        AdRequest adRequest = new AdRequest.Builder().build();
        // Loading is asynchronous: the call returns at once, and the outcome arrives in exactly
        // one of the two callbacks below.
        InterstitialAd.load(context, inter_id, adRequest,
                new InterstitialAdLoadCallback() {
                    @Override
                    public void onAdLoaded(@NonNull InterstitialAd interstitialAd) {
                        super.onAdLoaded(interstitialAd);
                        mInterstitialAd = interstitialAd;
                        // Clears the failure flag and stores LOADED_INTER_STS in SharedManager.
                        shared.setInterstitialFlag(false);
                        shared.setLoadingInter(Constants.LOADED_INTER_STS);
                        Log.i(TAG, "onAdLoaded");
                        // The dismissal callback is attached to each loaded ad, so a replacement
                        // is fetched only after that ad closes.
                        mInterstitialAd.setFullScreenContentCallback(new FullScreenContentCallback() {
                            @Override
                            public void onAdDismissedFullScreenContent() {
                                super.onAdDismissedFullScreenContent();
                                mInterstitialAd = null;
                                interstitialListener.onAdClosed();
                                // Reloading here keeps one interstitial queued for the next show
                                // call, using whatever ids response holds at that moment.
                                loadAdmobInterstitialAd();
                            }
                        });
                    }

                    @Override
                    public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                        super.onAdFailedToLoad(loadAdError);
                        Log.i(TAG, "failed error -> " + loadAdError.getMessage());
                        mInterstitialAd = null;
                        // Sets the flag true and stores FAILED_INTER_STS; no retry is scheduled
                        // from this path.
                        shared.setInterstitialFlag(true);
                        shared.setLoadingInter(Constants.FAILED_INTER_STS);
                    }
                });
    }

    /**
     * show interstitial loaded with loadAdmobInterstitialAd
     * @param iInterstitialListener get close status of ad (when ad dismissed or closed)
     */
    public void showAdmobInterstitial(InterstitialAdListener iInterstitialListener) {
            // Stored before showing because the dismissal callback reports to this field, not to
            // the parameter.
            interstitialListener = iInterstitialListener;
            if (mInterstitialAd != null) {
                mInterstitialAd.show((Activity) context);
                // Dropping the reference right after show means a second call before dismissal
                // reports onAdNotLoaded instead of showing the same ad again.
                mInterstitialAd=null;
            } else {
                Log.d(TAG, "The interstitial ad wasn't ready yet.");
                // Reports not-ready synchronously, before this method returns, and starts no new
                // load.
                interstitialListener.onAdNotLoaded();
                mInterstitialAd=null;
            }

    }

    /**
     * closed and not-loaded events listener of interstitial
     */
    public interface InterstitialAdListener {
        void onAdClosed();
        void onAdNotLoaded();
    }

    /**
     * failure event listener of banner
     */
    public interface BannerAdListener {
        void onBannerFailed();
    }

    /**
     * request of banner
     */
    public void requestBanner(Activity activity){
        // Unlike the interstitial, this reads SharedManager directly rather than the response
        // field, and uses the cached abnt only when it is non-null.
        String banner_id= activity.getString(R.string.abnt);
        NetworkResponse ad= shared.getObject();

        bannerView=new AdView(activity);
        if (ad!=null&&ad.getAbnt()!=null)
            banner_id=ad.getAbnt();
        bannerView.setAdUnitId(banner_id);
        AdRequest adRequest = new AdRequest.Builder().build();
        // Sizes the banner to the full screen width in dp; see getAdSize.
        AdSize adSize = getAdSize(activity);

        bannerView.setAdSize(adSize);

        // load in background
        bannerView.loadAd(adRequest);
        Log.d("BANNER==","request banner");
        // This listener stores the result in the static Constants.BANNER_FAILED. showAdmobBannerAd
        // later replaces it, after which that flag is no longer updated for this view.
        bannerView.setAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                Constants.BANNER_FAILED = true;
                Log.d("BANNER==","   failed");
            }

            @Override
            public void onAdLoaded() {
                super.onAdLoaded();
                Constants.BANNER_FAILED = false;
                Log.d("BANNER==","   loaded");
            }
        });
    }

    /**
     * Does nothing when requestBanner has never run. Otherwise it empties the container, attaches
     * the current AdView and installs a listener that reports failures to the given callback.
     */
    public void showAdmobBannerAd(ViewGroup view, BannerAdListener bannerListener) {
        Log.d("BANNER==","show banner");
        if (bannerView != null) {
            view.removeAllViews();
            view.addView(bannerView);
            this.bannerListener = bannerListener;
            bannerView.setAdListener(new AdListener() {
                @Override
                public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                    super.onAdFailedToLoad(loadAdError);
                    bannerListener.onBannerFailed();
                    Log.d("BANNER::", "failed banner:"+loadAdError);
                }

                @Override
                public void onAdLoaded() {
                    super.onAdLoaded();
                    Log.d("BANNER::", "banner loaded.");
                }
            });
        }
    }

    private AdSize getAdSize(Activity activity) {
        // Determine the screen width to use for the ad width.
        Display display = activity.getWindowManager().getDefaultDisplay();
        DisplayMetrics outMetrics = new DisplayMetrics();
        display.getMetrics(outMetrics);

        float widthPixels = outMetrics.widthPixels;
        float density = outMetrics.density;

        // Example: a width of 1080 px at density 2.75 gives 392.7, which the cast truncates to 392
        // dp.
        int adWidth = (int) (widthPixels / density);

        // Get adaptive ad size and return for setting on the ad view.
        return AdSize.getCurrentOrientationAnchoredAdaptiveBannerAdSize(activity, adWidth);
    }

    /**
     * Starts loading at once; rateLoaded is set later by the listener below.
     */
    public void requestRateBanner(Context activity){
        rateView=new AdView(activity);
        String rate_id;
        // Uses response.getArbnt whenever a response is cached, and the R.string.arbnt resource
        // only when none is.
        if (response!=null)
            rate_id=response.getArbnt();
        else
            rate_id= activity.getString(R.string.arbnt);
        rateView.setAdUnitId(rate_id);
        rateView.setAdSize(AdSize.MEDIUM_RECTANGLE);
        AdRequest adRequest = new AdRequest.Builder().build();
        rateView.loadAd(adRequest);
        rateView.setAdListener(new AdListener() {
            @Override
            public void onAdLoaded() {
                rateLoaded = true;
            }

            @Override
            public void onAdFailedToLoad(@NonNull LoadAdError loadAdError) {
                super.onAdFailedToLoad(loadAdError);
                rateLoaded = false;
            }
        });
    }

    public void showRateBanner(RelativeLayout layout, Context context, ShimmerFrameLayout shimmer){
        // When no rate banner has loaded, it requests a new one and adds the view 2 seconds later,
        // whether or not it has loaded by then, while the screen keeps running. The shimmer is
        // stopped but stays visible on this path.
        if (!rateLoaded){
            requestRateBanner(context);
            // Captures this request's view, so the delayed add uses it even if another request
            // replaces rateView within the 2000 ms.
            AdView requested = rateView;
            layout.postDelayed(() -> {
                shimmer.stopShimmer();
                layout.addView(requested);
            }, 2000);
        }else{
            // Hides the shimmer and adds rateView at once. Android rejects a child that already
            // has a parent, so the view must not be attached elsewhere.
            shimmer.stopShimmer();
            shimmer.setVisibility(View.INVISIBLE);
            layout.addView(rateView);
        }
    }

    /**
     * Removes only the current bannerView; any other children of the container stay.
     */
    public void removeBannerView(RelativeLayout adContainer) {
        adContainer.removeView(bannerView);
    }
}
