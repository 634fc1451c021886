// Stand-in for the Google Mobile Ads SDK class AdListener, written for this project; it is not
// the vendor's code.
package com.google.android.gms.ads;

/**
 * Banner events. Every method does nothing, so callers override only what they need and may call
 * super.
 */
public abstract class AdListener {

    /** Called when a banner load finished with an ad. */
    public void onAdLoaded() {
    }

    /** Called when a banner load finished without an ad. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
