/*
 * Forwards a click to the activity's saveLanguage call, passing the two radio buttons, the
 * language string and the dialog captured at construction, followed by the clicked view, so the
 * activity handles the save.
 */
package com.welvanor.tabirkhab3.Activities;

import android.view.View;
import android.widget.RadioButton;

import androidx.appcompat.app.AlertDialog;

public final class LanguageSaveClickListener implements View.OnClickListener {
   public final BaseActivity activity;
   public final RadioButton radioFa;
   public final String language;
   public final RadioButton radioEn;
   public final AlertDialog dialog;

   public LanguageSaveClickListener(BaseActivity activity, RadioButton radioFa, String language, RadioButton radioEn, AlertDialog dialog) {
      this.activity = activity;
      this.radioFa = radioFa;
      this.language = language;
      this.radioEn = radioEn;
      this.dialog = dialog;
   }

   @Override
   public final void onClick(View view) {
      activity.saveLanguage(radioFa, language, radioEn, dialog, view);
   }
}
