// Stand-in for the Google Mobile Ads SDK class AdRequest, written for this project; it is not the
// vendor's code.
package com.google.android.gms.ads;

/**
 * An ad request. It carries no targeting; it only exists so loads can be called as in the SDK.
 */
public final class AdRequest {

    private AdRequest() {
    }

    /** Builds an empty request. */
    public static final class Builder {

        public Builder() {
        }

        public AdRequest build() {
            return new AdRequest();
        }
    }
}
