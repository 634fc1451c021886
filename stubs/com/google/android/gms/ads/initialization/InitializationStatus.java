// Stand-in for the Google Mobile Ads SDK interface InitializationStatus, written for this project;
// it is not the vendor's code.
package com.google.android.gms.ads.initialization;

/**
 * Passed to the listener when initialization completes. It holds nothing.
 */
public interface InitializationStatus {
}
