// Stand-in for the Google Mobile Ads SDK class InterstitialAdLoadCallback, written for this
// project; it is not the vendor's code.
package com.google.android.gms.ads.interstitial;

import com.google.android.gms.ads.AdLoadCallback;

/**
 * Result of an interstitial load.
 */
public abstract class InterstitialAdLoadCallback extends AdLoadCallback<InterstitialAd> {
}
