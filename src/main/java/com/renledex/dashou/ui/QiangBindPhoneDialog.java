/*
 * Shows a modal prompt asking the user to bind a phone number, built on a CustomDialog with the
 * bind_phone_dialog layout. showDialog creates a fresh dialog, shows it, and only then wires the
 * confirm button, cancel button and close icon on its content view. Confirm opens
 * XRegisterActivity with TYPE_KEY 7. Confirm and cancel both dismiss the dialog and also finish
 * the host when it is an XGiftReceiveCodeDialog. The close icon only dismisses.
 */
package com.renledex.dashou.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.download.CustomDialog;
import com.renledex.dashou.newframe.modules.gift.XGiftReceiveCodeDialog;
import com.renledex.dashou.newframe.modules.register.XRegisterActivity;

public class QiangBindPhoneDialog {

    private TextView mBind;
    private TextView mCancle;
    private Context mContext;
    private CustomDialog mCustomDialog;
    private ImageView mClose;
    private TextView content;

    public QiangBindPhoneDialog(Context c){
        mContext = c;
    }

    public void showDialog(){
        // A new CustomDialog is made on every call, so each showDialog rebinds the listeners
        // against that dialog's own views.
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.bind_phone_dialog);
        mCustomDialog.show();
        // Views are looked up after show() from getContentView(), so they belong to the layout set
        // just above.
        initView(mCustomDialog.getContentView());
    }

    /**
     * mCustomDialog is only assigned in showDialog, so this must not be called before it; it hides
     * the dialog, whereas every button handler dismisses it.
     */
    public void dismissDialog(){
        mCustomDialog.hide();
    }
    private void initView(View view) {
        mBind = (TextView) view.findViewById(R.id.bind_btn);
        mBind.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "绑定号码提示框--确定", module = "BIND_PHONE_DIALOG_OK")
            public void onClick(View v) {
                // The OnClickWithStatist base handler runs first, ahead of navigation and
                // dismissal.
                super.onClick(v);
                Intent infoIntent = new Intent(mContext, XRegisterActivity.class);
                infoIntent.putExtra("TYPE_KEY", 7);
                mContext.startActivity(infoIntent);
                // The dialog is dismissed after the register screen is launched, so the prompt
                // does not remain over the host.
                mCustomDialog.dismiss();
                // Only a host that is an XGiftReceiveCodeDialog is finished, which closes it
                // together with the prompt; any other host stays open.
                if((AppCompatActivity) mContext instanceof  XGiftReceiveCodeDialog) {
                    ((AppCompatActivity) mContext).finish();
                }
            }
        });
        mCancle = (TextView) view.findViewById(R.id.cancel__btn);
        mCancle.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "绑定号码提示框--取消", module = "BIND_PHONE_DIALOG_CANCEL")
            public void onClick(View v) {
                super.onClick(v);
                // Cancel only dismisses the prompt and, for an XGiftReceiveCodeDialog host,
                // finishes it; nothing is launched.
                mCustomDialog.dismiss();
                if((AppCompatActivity) mContext instanceof  XGiftReceiveCodeDialog) {
                    ((AppCompatActivity) mContext).finish();
                }
            }
        });
        mClose = (ImageView) view.findViewById(R.id.close);
        // The close icon uses a plain listener, so it records no statist event, and it never
        // finishes the host.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        content = (TextView) view.findViewById(R.id.content_value);
        // The body text comes from the qiangbindphone_text string resource and replaces whatever
        // the layout holds.
        content.setText(mContext.getResources().getString(R.string.qiangbindphone_text));
    }
}
