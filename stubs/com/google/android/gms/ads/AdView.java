// Stand-in for the Google Mobile Ads SDK class AdView, written for this project; it is not the
// vendor's code.
package com.google.android.gms.ads;

import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.util.TypedValue;
import android.view.Gravity;
import android.widget.FrameLayout;
import android.widget.TextView;

/**
 * A banner view. It shows a blank placeholder (light grey with a small "Ad" label) instead of an
 * ad, and loads report later on the main looper.
 */
public class AdView extends FrameLayout {

    private String adUnitId;
    private AdSize adSize;
    private AdListener adListener;

    public AdView(Context context) {
        super(context);
        setBackgroundColor(Color.rgb(0xE0, 0xE0, 0xE0));
        TextView label = new TextView(context);
        label.setText("Ad");
        label.setTextColor(Color.GRAY);
        label.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        addView(label, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.CENTER));
    }

    public void setAdUnitId(String adUnitId) {
        this.adUnitId = adUnitId;
    }

    public String getAdUnitId() {
        return adUnitId;
    }

    /** Sets the size; the placeholder's minimum size follows it. */
    public void setAdSize(AdSize adSize) {
        // May be set again here; the SDK throws IllegalStateException.
        this.adSize = adSize;
        float density = getResources().getDisplayMetrics().density;
        setMinimumWidth(Math.round(adSize.width * density));
        setMinimumHeight(Math.round(adSize.height * density));
    }

    /**
     * Reports onAdLoaded, or onAdFailedToLoad when MobileAds.setLoadsFail(true) is on at this
     * call, later on the main looper. The listener set when the report runs is the one told, so
     * a listener set right after this call still hears it.
     */
    public void loadAd(AdRequest adRequest) {
        // Size and unit ID aren't checked; the SDK throws IllegalStateException when missing.
        final boolean fail = MobileAds.getLoadsFail();
        new Handler(Looper.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                AdListener listener = adListener;
                if (listener == null) {
                    return;
                }
                if (fail) {
                    listener.onAdFailedToLoad(new LoadAdError(3,
                            "No fill (stand-in: MobileAds.setLoadsFail(true))"));
                } else {
                    listener.onAdLoaded();
                }
            }
        });
    }

    /** Replaces the listener; null stops reports. */
    public void setAdListener(AdListener adListener) {
        this.adListener = adListener;
    }
}
