// Stand-in for the Google Mobile Ads SDK class FullScreenContentCallback, written for this project;
// it is not the vendor's code.
package com.google.android.gms.ads;

/**
 * Full-screen ad events. The method does nothing, so subclasses may call super.
 */
public abstract class FullScreenContentCallback {

    /** Called when the full-screen ad has been closed. */
    public void onAdDismissedFullScreenContent() {
    }
}
