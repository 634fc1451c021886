// Stand-in for the AppBrain SDK class AppBrainBanner, written for this project; it is not the
// vendor's code.
package com.appbrain;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view. It shows a blank placeholder (light grey with a small "AppBrain" label) and
 * reports its request each time it is attached to a window.
 */
public class AppBrainBanner extends FrameLayout {

    private BannerListener bannerListener;

    public AppBrainBanner(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        TextView label = new TextView(context);
        label.setText("AppBrain");
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    /** Replaces the listener; null stops reports. */
    public void setBannerListener(BannerListener bannerListener) {
        this.bannerListener = bannerListener;
    }

    /**
     * Posts onAdRequestDone(true), or false when InterstitialBuilder.setLoadsFail(true) is on, on
     * the main looper to the listener set when the report runs.
     */
    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        final boolean fail = InterstitialBuilder.getLoadsFail();
        // Unlike the SDK, no ad is fetched. The result comes from the test switch and is posted on
        // every attach.
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                BannerListener listener = bannerListener;
                if (listener != null) {
                    listener.onAdRequestDone(!fail);
                }
            }
        });
    }
}
