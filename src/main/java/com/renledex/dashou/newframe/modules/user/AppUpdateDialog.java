/*
 * Shows update notes with cancel and OK buttons, built from x_app_update_dialog by initView in
 * every constructor. Cancel always dismisses the dialog first and then notifies its listener. OK
 * only notifies its listener, so closing the dialog after OK is the listener's job. setForceUpdate
 * removes the cancel path entirely. The url field is only stored for callers and listeners to read
 * back; no code here uses it.
 */
package com.renledex.dashou.newframe.modules.user;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.annotation.StyleRes;
import android.view.Display;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import com.renledex.dashou.R;

public class AppUpdateDialog extends Dialog {

    private TextView cancelBtn;
    private TextView okBtn;
    private TextView updateText;
    OnCancelBtnListener mOnCancelBtnListener;
    OnOKBtnListener mOnOKBtnListener;


    public AppUpdateDialog(@NonNull Context context) {
        super(context);
        initView();
    }



    public AppUpdateDialog(@NonNull Context context, @StyleRes int themeResId) {
        super(context, themeResId);
        initView();
    }

    protected AppUpdateDialog(@NonNull Context context, boolean cancelable, @Nullable DialogInterface.OnCancelListener cancelListener) {
        super(context, cancelable, cancelListener);
        initView();
    }

    private void initView() {
        View v = LayoutInflater.from(getContext()).
                inflate(R.layout.x_app_update_dialog,null);
        WindowManager.LayoutParams wp = new WindowManager.LayoutParams();
        Display d = getWindow().getWindowManager().getDefaultDisplay();
        // Display.getWidth returns pixels, so the dialog leaves 80 pixels of horizontal margin.
        // For example, a 1080-pixel display gives a width of 1000, and x shifts the window by 40.
        wp.width = d.getWidth() - 80;
        wp.x = 40;
        getWindow().setContentView(v,wp);
        updateText = (TextView) v.findViewById(R.id.update_text);
        cancelBtn = (TextView) v.findViewById(R.id.cancel_btn);
        cancelBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The dialog is dismissed before the listener runs, so the listener sees an
                // already closed dialog.
                dismiss();
                if(mOnCancelBtnListener != null){
                    mOnCancelBtnListener.onClick(AppUpdateDialog.this);
                }
            }
        });

        okBtn = (TextView) v.findViewById(R.id.ok_btn);
        okBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // No dismiss here, so the dialog stays open until the listener closes it.
                if(mOnOKBtnListener != null){
                    mOnOKBtnListener.onClick(AppUpdateDialog.this);
                }
            }
        });
    }

    String url;
    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public interface OnCancelBtnListener{
        void onClick(AppUpdateDialog dialog);
    }
    public interface OnOKBtnListener{
        void onClick(AppUpdateDialog dialog);
    }

    public void setOnCancelBtnListener(OnCancelBtnListener onCancelBtnListener) {
        mOnCancelBtnListener = onCancelBtnListener;
    }

    public void setOnOKBtnListener(OnOKBtnListener onOKBtnListener) {
        mOnOKBtnListener = onOKBtnListener;
    }

    /**
     * updateText is bound in initView, so this works any time after construction.
     */
    public void setUpdateContent(String content){
        updateText.setText(content);
    }

    /**
     * This hides the cancel button and blocks back-key and outside-touch cancelling, so the OK
     * listener is the only way forward.
     */
    public void setForceUpdate() {
        cancelBtn.setVisibility(View.GONE);
        setCancelable(false);
    }
}
