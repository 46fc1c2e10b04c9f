/*
 * Shows a CustomDialog built from confirmation_dialog, with the message in content_text and OK and
 * Cancel buttons that report to the callback. showDialog builds the dialog and initView caches its
 * views in fields. The overloads and setters then change those cached views, which is why they
 * need showDialog to have run first. OK goes through dismiss and onSureClick; Cancel and Back go
 * through cancel and the cancel listener.
 */
package com.renledex.dashou.ui;

import android.content.Context;
import android.content.DialogInterface;
import android.view.View;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.download.CustomDialog;

/**
 * OK/Cancel prompt around a message (plain or styled text). Either button closes it after
 * calling the callback. The setters work on the views of the shown dialog, so they are called
 * after showDialog.
 */
public class ConfirmationDialog {

    private Context mContext;
    private ConfirmationDialogCallback mCallback;
    /**
     * A CharSequence, so spans in styled text survive into content_text.
     */
    private CharSequence mMessage;
    private CustomDialog mCustomDialog;
    /**
     * These four fields are null until initView runs inside showDialog.
     */
    private TextView mTitleText;
    private TextView mDateText;
    private TextView mOkBtn;
    private TextView mCancelBtn;

    public ConfirmationDialog(Context c, ConfirmationDialogCallback callback, CharSequence message) {
        mContext = c;
        mCallback = callback;
        mMessage = message;
    }

    public void showDialog() {
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.confirmation_dialog);
        // Back and the cancel button both end here, so cancelClick runs once either way.
        mCustomDialog.setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                // Runs only for cancel. OK closes through dismiss, which leaves cancelClick
                // uncalled.
                mCallback.cancelClick();
            }
        });
        mCustomDialog.show();
        initView(mCustomDialog.getContentView());
    }

    /** Shows the dialog with okBtnText on the OK button. */
    public void showDialog(String okBtnText) {
        // The OK label can be set only after showDialog, because mOkBtn is assigned in initView.
        showDialog();
        setOkBtnText(okBtnText);
    }

    /**
     * Shows the dialog for a received gift code: okBtnText on the OK button, title as the title
     * and, when showDate is set, the code's expiry date under the message.
     */
    public void showDialog(String okBtnText, boolean showDate, String expiryDate, String title) {
        // The title and OK label overwrite the layout's text. The date view keeps its layout
        // visibility unless showDate is true.
        showDialog();
        setOkBtnText(okBtnText);
        setTitleText(title);
        if (showDate) {
            // With expiryDate "2020-01-01", the view reads 有效期至：2020-01-01.
            mDateText.setText("有效期至：" + expiryDate);
            mDateText.setVisibility(View.VISIBLE);
        }
    }

    public void setOkBtnText(String text) {
        mOkBtn.setText(text);
    }

    public void setTitleText(String title) {
        mTitleText.setText(title);
    }

    /**
     * Pass a View constant; for example, View.GONE leaves OK as the only button.
     */
    public void setCancelBtnVisibleVisibility(int visibility) {
        mCancelBtn.setVisibility(visibility);
    }

    private void initView(View view) {
        mTitleText = (TextView) view.findViewById(R.id.title_text);
        ((TextView) view.findViewById(R.id.content_text)).setText(mMessage);
        mDateText = (TextView) view.findViewById(R.id.date_text);
        mOkBtn = (TextView) view.findViewById(R.id.ok_btn);
        mOkBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is closed before onSureClick, so the callback can open another dialog
                // or screen without this one staying on top.
                mCustomDialog.dismiss();
                mCallback.onSureClick();
            }
        });
        mCancelBtn = (TextView) view.findViewById(R.id.cancel_btn);
        mCancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // cancel rather than dismiss, so the cancel listener above delivers cancelClick,
                // just as Back does.
                mCustomDialog.cancel();
            }
        });
    }
}
