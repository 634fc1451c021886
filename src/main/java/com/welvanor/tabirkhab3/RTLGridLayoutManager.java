package com.welvanor.tabirkhab3;

import android.content.Context;

import androidx.recyclerview.widget.GridLayoutManager;

/**
 * A grid whose rows are laid out from right to left, as Persian is read.
 */
public class RTLGridLayoutManager extends GridLayoutManager {

    public RTLGridLayoutManager(Context context, int spanCount) {
        super(context, spanCount);
    }

    @Override
    protected boolean isLayoutRTL() {
        // This is right-to-left whatever the language, so English grids also fill from the right.
        return true;
    }
}
