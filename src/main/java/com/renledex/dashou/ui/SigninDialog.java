/*
 * Shows a one-off sign-in notice. The constructor only stores the context and score, and
 * showDialog builds, shows and then fills a fresh CustomDialog.
 */
package com.renledex.dashou.ui;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.download.CustomDialog;

/**
 * "Signed in" notice with the score the sign-in reply carries.
 */
public class SigninDialog {

    private Context mContext;
    private String mScore;
    private CustomDialog mCustomDialog;

    public SigninDialog(Context c, String score) {
        mContext = c;
        mScore = score;
    }

    public void showDialog() {
        // Each call makes a new dialog and replaces mCustomDialog, so the close listener always
        // dismisses the latest one.
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.signin_dialog);
        mCustomDialog.show();
        initView(mCustomDialog.getContentView());
    }

    private void initView(View view) {
        ((TextView) view.findViewById(R.id.content_text)).setText("签到成功！积分：" + mScore);
        // One listener serves both the OK button and the close icon; a null score prints as null
        // through string concatenation.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        };
        view.findViewById(R.id.ok_btn).setOnClickListener(close);
        view.findViewById(R.id.close).setOnClickListener(close);
    }
}
