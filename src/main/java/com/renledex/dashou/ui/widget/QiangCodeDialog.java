/*
 * A pop-up that shows a code image loaded from picUrl and passes the typed code to an
 * onCodeListener. The dialog is built lazily on the first showDialog, and each show or tap on the
 * image reloads the image past Picasso's caches. Confirming with empty text shows a toast.
 * Otherwise the listener is called, and the dialog closes only when dimiss is true.
 */
package com.renledex.dashou.ui.widget;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.download.CustomDialog;
import com.renledex.dashou.newframe.base.retrofit.ImageDownLoader;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

public class QiangCodeDialog implements View.OnClickListener {

    private Context context;
    private CustomDialog mCustomDialog;

    ImageView codeImg;

    onCodeListener codeListener;

    EditText codeEdt;
    /**
     * Defaults to AppConf.URL_QIANG_CODE; the two-argument constructor replaces it.
     */
    String picUrl = AppConf.URL_QIANG_CODE;
    /**
     * When true, a confirmed code closes the dialog; when false it stays open, so the listener can
     * keep it up for another try.
     */
    public boolean dimiss = true;

    public QiangCodeDialog(Context context) {
        this.context = context;
    }

    public QiangCodeDialog(Context context, String picUrl) {
        this.context = context;
        this.picUrl = picUrl;
    }

    /**
     * 默认为true
     *
     */
    public void setDimiss(boolean dimiss) {
        this.dimiss = dimiss;
    }


    public QiangCodeDialog setCodeListener(onCodeListener codeListener) {
        this.codeListener = null;
        this.codeListener = codeListener;
        return this;

    }


    /**
     * Builds the dialog and wires its buttons only once; later calls return the same instance, so
     * the views found here stay valid for the object's lifetime.
     */
    private CustomDialog getCustomDialog() {
        if (mCustomDialog == null) {
            mCustomDialog = new CustomDialog(context);
            mCustomDialog.setContentView(R.layout.dialog_qiang_code);
            mCustomDialog.getContentView().findViewById(R.id.qiang_code_bind_btn)
                    .setOnClickListener(this);
            mCustomDialog.getContentView().findViewById(R.id.qiang_code_cancel__btn)
                    .setOnClickListener(this);
            mCustomDialog.getContentView().findViewById(R.id.qiang_code_close)
                    .setOnClickListener(this);
            codeImg = (ImageView) mCustomDialog.getContentView().findViewById(R.id.qiang_code_img);
            codeImg.setOnClickListener(this);
            codeEdt = (EditText) mCustomDialog.getContentView().findViewById(R.id.qiang_code_edt);
        }

        return mCustomDialog;
    }

    public void showDialog() {
        getCustomDialog();
        // The dialog is built before getCode, which needs codeImg, and a fresh image is fetched on
        // every show.
        getCode();
        mCustomDialog.show();
    }

    public void dimissDialog() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.qiang_code_cancel__btn:
                dismiss();
                break;
            case R.id.qiang_code_bind_btn:
                // codeEdt is still null only if showDialog has never run.
                if (codeEdt == null)
                    return;
                String code = codeEdt.getText().toString().trim();
                if (TextUtils.isEmpty(code))
                {
                    CommonUtils.showToast(context, "请输入验证码");
                }
                else
                {
                    // Without a listener the confirm tap does nothing and the dialog stays open.
                    if (codeListener != null) {
                        codeListener.qCode(code);
                        if (dimiss) {
                            dismiss();
                        }

                    }
                }

                break;
            case R.id.qiang_code_close:
                dismiss();
                break;
            // Tapping the image fetches a new one.
            case R.id.qiang_code_img:
                getCode();
                break;
        }
    }

    public void dismiss() {
        if (mCustomDialog != null) {
            mCustomDialog.dismiss();
        }
    }

    /**
     * NO_CACHE and NO_STORE on both memory and network policies make each load hit the server and
     * keep nothing. The same URL therefore shows a new image each time. Nothing happens before the
     * dialog is built.
     */
    private void getCode() {
        if (codeImg != null) {
            ImageDownLoader.getPicasso(context).load(picUrl)
                    .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                    .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE).into(codeImg);
        }
    }

    public interface onCodeListener {
        /**
         * 参数为验证码
         *
         */
        void qCode(String code);
    }

}
