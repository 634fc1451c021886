// Stand-in for the AppBrain SDK interface InterstitialListener, written for this project; it is
// not the vendor's code.
package com.appbrain;

/**
 * Interstitial events.
 */
public interface InterstitialListener {

    /** Why a load finished without an ad. */
    enum InterstitialError {
        /** No ad was available. */
        NO_FILL
    }

    void onPresented();

    /** The stand-in never calls it. */
    void onClick();

    void onDismissed(boolean clicked);

    void onAdLoaded();

    void onAdFailedToLoad(InterstitialError error);
}
