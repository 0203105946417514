package com.bm.baoma.ui.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.Window;
import android.widget.TextView;

import com.bm.baoma.R;

/**
 * Dialog with a title, a message and two buttons; each button runs its listener (which
 * dismisses the dialog itself when it should).
 */
public class TwoButtonDialog extends Dialog {
    public TwoButtonDialog(Context context, String title, String message, String leftText, String rightText,
                           View.OnClickListener leftListener, View.OnClickListener rightListener) {
        super(context);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.dialog_two_button);
        ((TextView) findViewById(R.id.dialogTitle)).setText(title);
        ((TextView) findViewById(R.id.dialogMessage)).setText(message);
        TextView leftBtn = findViewById(R.id.dialogLeftBtn);
        leftBtn.setText(leftText);
        leftBtn.setOnClickListener(leftListener);
        TextView rightBtn = findViewById(R.id.dialogRightBtn);
        rightBtn.setText(rightText);
        rightBtn.setOnClickListener(rightListener);
    }
}
