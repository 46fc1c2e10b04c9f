/*
 * Builds a CustomDialog from bind_phone_dialog and wires three buttons. Bind starts the register
 * screen and then closes the dialog; cancel and close only close it. All three paths end in
 * dismiss, and the dismiss listener turns that into one handler message. A new CustomDialog is
 * built on every showDialog call.
 */
package com.renledex.dashou.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Handler;
import android.view.View;

import com.renledex.dashou.R;
import com.renledex.dashou.download.CustomDialog;
import com.renledex.dashou.newframe.modules.register.XRegisterActivity;

/**
 * After a sign-up through a third-party login: asks the user to bind a phone number. The
 * bind_phone_dialog layout is shared with QiangBindPhoneDialog, here with the layout's own text.
 * "Bind" opens XRegisterActivity in bind-phone mode. However the dialog closes, the handler gets
 * one message, so the login screen can finish.
 */
public class BindPhoneDialog {

    private Context mContext;
    private Handler mHandler;
    /**
     * Created in showDialog; the click listeners reach it through this field.
     */
    private CustomDialog mCustomDialog;

    public BindPhoneDialog(Context c, Handler handler) {
        mContext = c;
        mHandler = handler;
    }

    public void showDialog() {
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.bind_phone_dialog);
        mCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                // Message what is 0 and carries no data. The caller's handler tells the paths
                // apart only by the message arriving.
                mHandler.sendEmptyMessage(0);
            }
        });
        mCustomDialog.show();
        // Runs after show, and the buttons are found in the view that the dialog holds by then.
        initView(mCustomDialog.getContentView());
    }

    private void initView(View view) {
        view.findViewById(R.id.bind_btn).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mContext, XRegisterActivity.class);
                intent.putExtra(XRegisterActivity.TYPE_KEY, XRegisterActivity.TYPE_BIND_PHONE);
                mContext.startActivity(intent);
                // Dismiss comes after startActivity, so the handler message is sent only once the
                // register screen has been asked to open.
                mCustomDialog.dismiss();
            }
        });
        // One listener serves both cancel__btn and close, since both only close the dialog.
        View.OnClickListener close = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        };
        view.findViewById(R.id.cancel__btn).setOnClickListener(close);
        view.findViewById(R.id.close).setOnClickListener(close);
    }
}
