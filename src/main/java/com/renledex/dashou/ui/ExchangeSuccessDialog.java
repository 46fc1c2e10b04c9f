/*
 * Shows exchange_success_dialog, where OK and close both dismiss it and nothing is reported back.
 */
package com.renledex.dashou.ui;

import android.content.Context;
import android.view.View;

import com.renledex.dashou.R;
import com.renledex.dashou.download.CustomDialog;

/**
 * "Exchange succeeded" notice after a voucher is redeemed; the text is in the layout.
 */
public class ExchangeSuccessDialog {

    private Context mContext;
    private CustomDialog mCustomDialog;

    public ExchangeSuccessDialog(Context c) {
        mContext = c;
    }

    public void showDialog() {
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.exchange_success_dialog);
        mCustomDialog.show();
        // One listener serves both buttons, since each only closes the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        };
        // Read after show, like the other dialogs here, which find their buttons only once the
        // dialog is showing.
        View view = mCustomDialog.getContentView();
        view.findViewById(R.id.ok_btn).setOnClickListener(close);
        view.findViewById(R.id.close).setOnClickListener(close);
    }
}
