/*
 * Fetches R.font.bold through ResourcesCompat on each call and applies it to the given text view;
 * the constructor keeps nothing.
 */
package com.welvanor.tabirkhab3.Fonts;

import android.content.Context;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.welvanor.tabirkhab3.R;

/**
 * Sets the app's own fonts on text views.
 */
public class CustomView {

    public CustomView(Context context) {
    }

    public void setTypeFaceBold(Context context, TextView textView) {
        textView.setTypeface(ResourcesCompat.getFont(context, R.font.bold));
    }
}
