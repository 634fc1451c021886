package com.welvanor.tabirkhab3.Activities;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

/**
 * Passes a Save click from a language dialog to the activity's saveLanguage, together with the two
 * radio buttons, the stored language and the dialog to close.
 */
public final class LanguageSaveClickListener implements View.OnClickListener {
   public final BaseActivity activity;
   public final RadioButton firstRadio;
   public final String language;
   public final RadioButton secondRadio;
   public final AlertDialog dialog;

   public LanguageSaveClickListener(BaseActivity activity, RadioButton firstRadio, String language, RadioButton secondRadio, AlertDialog dialog) {
      this.activity = activity;
      this.firstRadio = firstRadio;
      this.language = language;
      this.secondRadio = secondRadio;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      // The arguments are forwarded in constructor order, plus the clicked view.
      activity.saveLanguage(firstRadio, language, secondRadio, dialog, view);
   }
}
