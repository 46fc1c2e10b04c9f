/*
 * Shows a confirmation dialog before a download and starts the download when the user confirms.
 * Callers set the URL, type, size, name, channel, image, version and game id first, because
 * showDialog inflates the layout and initView copies those fields into the views. The name field
 * can be edited and is checked on each change against existing files in
 * HttpConstants.DOWNLOAD_PATH. Confirming hands the request to DownloadUtils.download with
 * DownloadReceive named for the completion broadcast, then notifies downloadInfoCallBack and may
 * open the download list.
 */
package com.renledex.dashou.download;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.text.Editable;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.CommonUtils;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.providers.DownloadUtils;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class HomeDownload extends BaseSherlockItem {
    /** 下载地址 */
    private String mDownloadUrl;
    /** 文件类型 */
    private String mTypeText;
    /** 文件大小 */
    private String mSizeText;
    /**
     * Shown in the channel text view when the dialog opens.
     */
    private String mChannelText;
    /* 图片地址 */
    private String mImgUrl;
    /* 游戏名 */
    private String mAppName;

    private int mVersionId;

    private String mGameId;
    private Context mContext;
    /**
     * 弹出框布局
     */
    private CustomDialog mCustomDialog;

    /**
     * 显示文件名布局
     */
    private EditText mNameView;
    /**
     * 显示文件类型布局
     */
    private TextView mTypeView;
    /**
     * 显示文件大小布局
     */
    private TextView mSizeView;
    /**
     * 显示分渠道名称布局
     */
    private TextView mGamechannel;


    /**
     * 点击确认下载之后进入下载管理页面
     */
    private boolean isGotoDownLoad = true;

    /**
     * Receives clickOnSure and clickOnCancel. clickOnCancel is also sent by the dismiss listener,
     * so it can arrive more than once for one click.
     */
    private DownloadInfoCallBack downloadInfoCallBack;

    public HomeDownload(Context context, DownloadInfoCallBack downloadInfoCallBack) {
        mContext = context;
        this.downloadInfoCallBack = downloadInfoCallBack;
    }

    public interface OnHomeDownAction {
        /**
         * 显示
         *
         * @param show
         */
        public void showDownloadBtn(boolean show);
    }

    public void setGotoDownLoad(boolean isGotoDownLoad) {
        this.isGotoDownLoad = isGotoDownLoad;
    }

    /**
     * 显示下载弹出框
     *
     */
    public void showDialog() {
        // Each call builds a new dialog. initView runs after show, once the content view exists.
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.home_download);
        mCustomDialog.show();
        mCustomDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

                downloadInfoCallBack.clickOnCancel();
            }
        });
        initView(mCustomDialog.getContentView());
    }

    @Override
    protected void initView(View view) {
        mNameView = (EditText) view.findViewById(R.id.home_download_name);
        mTypeView = (TextView) view.findViewById(R.id.home_download_type);
        mSizeView = (TextView) view.findViewById(R.id.home_download_size);
        mGamechannel = (TextView) view.findViewById(R.id.home_gamechannel);
        mNameView.addTextChangedListener(this);
        if (!TextUtils.isEmpty(mTypeText) && !mTypeText.equals(FileUtils.NO_TYPE)) {
            mTypeView.setText(mTypeText);
            mTypeView.setVisibility(View.VISIBLE);
        } else {
            mTypeView.setVisibility(View.GONE);
        }

        mNameView.setText(mAppName);
        mNameView.setSelectAllOnFocus(true);
        mSizeView.setText(mSizeText);
        mGamechannel.setText(mChannelText);
        view.findViewById(R.id.home_download_close).setOnClickListener(this);
        view.findViewById(R.id.home_download_cancle).setOnClickListener(this);
        view.findViewById(R.id.home_download_sure).setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            // After the switch, the close and cancel buttons both reach clickOnCancel and dismiss.
            // Close also calls clickOnCancel here first.
            case R.id.home_download_close:
                downloadInfoCallBack.clickOnCancel();
                break;
            case R.id.home_download_cancle:
                break;
            case R.id.home_download_sure:
                // Colons are removed from the edited name, and the type text is trimmed before the
                // existence check.
                String name = mNameView.getText().toString().replace(":", "");
                String type = mTypeView.getText().toString().trim();
                // The name comes from the edited text field, so user edits are used.
                File file = new File(HttpConstants.DOWNLOAD_PATH+"/"+name+type);
                // On a clash the name gets 14 digits in the form yyyyMMddHHmmss, so "game" becomes
                // "game" followed by those digits. The new name itself is not checked again.
                if(file.exists()){
                    CommonUtils.showToast(mContext,R.string.toast_name_exists_add_time);
                    Date date = new Date(System.currentTimeMillis());
                    SimpleDateFormat format = new SimpleDateFormat("yyyyMMddHHmmss");
                    name =  name +format.format(date);
                }

                // The saved file name uses the edited name, while mAppName is still what is passed
                // as the display name.
                DownloadUtils.download(mContext, mDownloadUrl,  HttpConstants.DOWNLOAD_PATH, name + type, DownloadReceive.class.getName(), mImgUrl, mAppName, mVersionId, mGameId);
                downloadInfoCallBack.clickOnSure();
                if (isGotoDownLoad) {
                    Intent intent = new Intent(mContext, DownloadListActivity.class);
                    mContext.startActivity(intent);
                }
                downloadInfoCallBack.clickOnCancel();
                break;
            // Other view ids return without dismissing the dialog or notifying the callback.
            default:
                return;
        }
        downloadInfoCallBack.clickOnCancel();
        mCustomDialog.dismiss();
    }

    public void setDownLoadLength(String text) {

        mSizeText = text;
    }

    public void setDownLoadType(String text) {

        mTypeText = text;
    }

    public void setDownLoadUrl(String url) {

        mDownloadUrl = url;
    }

    public void setImgUrl(String url) {
        mImgUrl = url;
    }

    public void setAppName(String text) {
        mAppName = text;
    }


    public void setmVersionId(int mVersionId) {
        this.mVersionId = mVersionId;
    }

    public void setmGameId(String mGameId) {
        this.mGameId = mGameId;
    }

    @Override
    public void afterTextChanged(Editable s) {

        if (!TextUtils.isEmpty(s)) {
            // This check uses the raw mTypeText, not the trimmed label text the confirm path uses.
            // Empty text leaves the current colour unchanged.
            File file = new File(HttpConstants.DOWNLOAD_PATH+"/"+s.toString()+mTypeText);
            if(file.exists()){
                CommonUtils.showToast(mContext,R.string.toast_name_exists);
                mNameView.setTextColor(Color.RED);
            }else{
                // The text is red when a file with this name exists and dark grey (67,67,67)
                // otherwise.
                mNameView.setTextColor(Color.rgb(67,67,67));
            }
        }
    }

    public String getmChannelText() {
        return mChannelText;
    }

    public void setmChannelText(String mChannelText) {
        this.mChannelText = mChannelText;
    }
}
