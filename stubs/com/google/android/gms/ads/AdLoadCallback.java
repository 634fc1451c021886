// Stand-in for the Google Mobile Ads SDK class AdLoadCallback, written for this project; it is not
// the vendor's code.
package com.google.android.gms.ads;

/**
 * Result of a full-screen ad load. Both methods do nothing, so subclasses may call super.
 *
 * @param <T> the type of ad that is loaded
 */
public abstract class AdLoadCallback<T> {

    /** Called with the loaded ad. */
    public void onAdLoaded(T ad) {
    }

    /** Called when the load finished without an ad. */
    public void onAdFailedToLoad(LoadAdError loadAdError) {
    }
}
