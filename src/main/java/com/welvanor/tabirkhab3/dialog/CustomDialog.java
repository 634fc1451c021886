/*
 * A non-cancelable dialog that shows a title, a message and two buttons, all with texts given to
 * the constructor, and reports the user's choice to an ActionViewListener. The constructor only
 * stores the texts. onCreate inflates the layout and copies the texts into its views. The yes
 * button reports acceptance and leaves the dialog open. The no button closes the dialog and
 * reports denial, and so does a cancel.
 */
package com.welvanor.tabirkhab3.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.welvanor.tabirkhab3.R;

public class CustomDialog extends Dialog {

    TextView dialogTv, titleTv, yes, no;
    RelativeLayout retry;
    ActionViewListener listener;
    String dialogTxt, title, yesTxt, noTxt;

    public CustomDialog(@NonNull Context context, ActionViewListener _listener, String title, String dialogTxt, String yesBtn, String noBtn) {
        super(context);
        this.dialogTxt = dialogTxt;
        this.title = title;
        this.yesTxt = yesBtn;
        this.noTxt = noBtn;
        listener = _listener;
        // Back presses and outside touches no longer close the dialog, so the buttons or a
        // cancel() call from code are the only ways to close it.
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // This must come before setContentView, because the platform rejects window features
        // requested after content is set.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.force_update_dialog);


        dialogTv = findViewById(R.id.update_text);
        titleTv = findViewById(R.id.title);
        yes = findViewById(R.id.yes_up);
        no = findViewById(R.id.no_up);

        dialogTv.setText(dialogTxt);
        titleTv.setText(title);
        yes.setText(yesTxt);
        no.setText(noTxt);

        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is not dismissed here, so closing it is left to the listener.
                listener.acceptedActions();
            }
        });
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
                listener.deniedActions();
            }
        });

    }

    @Override
    public void cancel() {
        super.cancel();
        // Guards a cancel on a dialog built with a null listener.
        if (listener != null)
            listener.deniedActions();
    }

    public interface ActionViewListener {
        void acceptedActions();

        void deniedActions();
    }
}
