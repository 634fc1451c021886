// Stand-in for the Google Mobile Ads SDK class AdSize, written for this project; it is not the
// vendor's code.
package com.google.android.gms.ads;

import android.content.Context;

/**
 * A banner size in dp.
 */
public final class AdSize {

    /** 300x250 dp. */
    public static final AdSize MEDIUM_RECTANGLE = new AdSize(300, 250);

    /** Banner height, in dp, used for anchored adaptive sizes. */
    private static final int ANCHORED_ADAPTIVE_HEIGHT = 50;

    final int width;
    final int height;

    private AdSize(int width, int height) {
        this.width = width;
        this.height = height;
    }

    /**
     * Returns a size of the given width (in dp) and a fixed height of 50 dp. The context is not
     * read.
     */
    public static AdSize getCurrentOrientationAnchoredAdaptiveBannerAdSize(Context context, int width) {
        // The SDK sizes the height from the device instead.
        return new AdSize(width, ANCHORED_ADAPTIVE_HEIGHT);
    }

    @Override
    public String toString() {
        return width + "x" + height;
    }
}
