package com.welvanor.tabirkhab3;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.welvanor.tabirkhab3.Entity.Dialog;
import com.welvanor.tabirkhab3.dialog.CustomDialog;

/**
 * Shows the dialog that the server's config asks for (dli): title dlt, text dld, buttons dlbto
 * and dlbtc; accepting opens the link dliu.
 */
public class URLDisplay implements CustomDialog.ActionViewListener {

    private final Activity activity;
    private final Dialog dialog;
    private CustomDialog customDialog;

    public URLDisplay(Activity activity, Dialog dialog) {
        this.activity = activity;
        this.dialog = dialog;
    }

    /**
     * A type dltp of "0" shows nothing; dlfc says whether back may close the dialog.
     */
    public void useURL() {
        // A missing dialog also shows nothing. Any dltp other than "0" shows the dialog.
        if (dialog == null || "0".equals(dialog.getDltp())) return;
        customDialog = new CustomDialog(activity, this, dialog.getDlt(), dialog.getDld(), dialog.getDlbto(), dialog.getDlbtc());
        customDialog.setCancelable(dialog.isDlfc());
        customDialog.show();
    }

    @Override
    public void acceptedActions() {
        // customDialog is set in useURL, which is the only place the dialog that calls back here
        // is shown.
        customDialog.dismiss();
        // dliu is parsed as given, with no fallback link.
        activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(dialog.getDliu())));
    }

    @Override
    public void deniedActions() {
    }
}
