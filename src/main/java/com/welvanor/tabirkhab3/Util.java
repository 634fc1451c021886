package com.welvanor.tabirkhab3;

import android.app.Activity;
import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;
import android.widget.TextView;

import androidx.core.content.res.ResourcesCompat;

import com.google.android.material.snackbar.Snackbar;

public class Util {

    public static int getDeviceWidth(Context context) {
        // This is in pixels, not dp, for the current orientation.
        return context.getResources().getDisplayMetrics().widthPixels;
    }

    /**
     * Shows a message at the bottom of the given view, in the app's font.
     */
    public static void showSnackBar(View view, String message, Activity activity) {
        Snackbar snackbar = Snackbar.make(view, message, Snackbar.LENGTH_LONG);
        // snackbar_text is the Material library's message view inside every snackbar.
        TextView text = snackbar.getView().findViewById(R.id.snackbar_text);
        text.setTypeface(ResourcesCompat.getFont(activity, R.font.regular));
        snackbar.show();
    }

    /**
     * The installed versionCode, or 0 when the package can't be read.
     */
    public static int getVersionCode(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            // A 0 here equals getVersionNo's default when nothing is stored.
            return 0;
        }
    }
}
