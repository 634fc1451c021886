// Stand-in for the AppBrain SDK interface BannerListener, written for this project; it is not the
// vendor's code.
package com.appbrain;

/**
 * Banner events.
 */
public interface BannerListener {

    /** Called when the banner's request finished; true when it got an ad. */
    void onAdRequestDone(boolean success);

    /** Called when the banner is clicked. The stand-in never calls it. */
    void onClick();
}
