/*
 * Shows a share sheet with four share targets and a close button, and sends the stored text,
 * title, link and image through UmengConf.share for whichever target is tapped. The constructors
 * only store the share payload. showDialog builds and shows the CustomDialog and only then wires
 * the buttons, so the button fields stay null until it runs. Each share tap shares, dismisses the
 * dialog and then hands the click to the statistics-aware base listener, whose @Statist annotation
 * carries an event label and a module key.
 */
package com.renledex.dashou.ui.itemanimator;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.ImageView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.UmengConf;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.download.CustomDialog;
import com.umeng.socialize.bean.SHARE_MEDIA;

public class ShareDialog {

    private ImageView wxBtn;
    private ImageView qqBtn;
    private ImageView pyBtn;
    private ImageView sinaBtn;
    private ImageView mClose;
    private CustomDialog mCustomDialog;
    private Activity mContext;
    private String content;
    private String share_title;
    /**
     * When a shorter constructor is chosen, these defaults apply: an empty link and no image,
     * while content and share_title stay null unless passed.
     */
    String url = "";
    Bitmap mBitmap = null;

    public ShareDialog(Activity context) {
        mContext = context;
    }

    public ShareDialog(Activity context, String content) {
        mContext = context;
        this.content = content;
    }
    public ShareDialog(Activity context, String content, String share_title) {
        mContext = context;
        this.share_title = share_title;
        this.content = content;
    }
    public ShareDialog(Activity context, String content, String share_title,Bitmap bm) {
        mContext = context;
        this.share_title = share_title;
        this.content = content;
        this.mBitmap = bm;
    }
    public ShareDialog(Activity context, String content, String share_title,String url,Bitmap bm) {
        mContext = context;
        this.share_title = share_title;
        this.content = content;
        this.mBitmap = bm;
        this.url=url;
    }

    /**
     * The content view is set before show and read back after it, and initView needs that view to
     * find the buttons.
     */
    public void showDialog() {
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.share_dialog);
        mCustomDialog.show();
        View view = mCustomDialog.getContentView();
        initView(view);
    }

    private void initView(View view) {
        qqBtn = (ImageView) view.findViewById(R.id.qq_btn);
        qqBtn.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "QQ分享", module = "SHARE_QQ")
            @Override
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.QQ, mContext, content, share_title, url, mBitmap);
                mCustomDialog.dismiss();
                // super.onClick runs after the share and the dismiss, so the base listener sees
                // the click only once the share call has returned.
                super.onClick(v);
            }
        });
        wxBtn = (ImageView) view.findViewById(R.id.wx_btn);
        wxBtn.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "微信分享", module = "SHARE_WX")
            @Override
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.WEIXIN, mContext, content, share_title, url, mBitmap);
                mCustomDialog.dismiss();
                super.onClick(v);
            }
        });
        pyBtn = (ImageView) view.findViewById(R.id.py_btn);
        pyBtn.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "微信朋友圈分享", module = "SHARE_WXPY")
            @Override
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.WEIXIN_CIRCLE, mContext, content, share_title, url, mBitmap);
                mCustomDialog.dismiss();
                super.onClick(v);
            }
        });
        sinaBtn = (ImageView) view.findViewById(R.id.sina_btn);
        sinaBtn.setOnClickListener(new OnClickWithStatist() {
            @Statist(event = "新浪分享", module = "SHARE_SINA")
            @Override
            public void onClick(View v) {
                UmengConf.share(SHARE_MEDIA.SINA, mContext, content, share_title, url, mBitmap);
                mCustomDialog.dismiss();
                super.onClick(v);
            }
        });
        mClose = (ImageView) view.findViewById(R.id.close);
        // Closing uses a plain listener with no @Statist annotation, so it only dismisses the
        // dialog and records nothing.
        mClose.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View arg0) {
                mCustomDialog.dismiss();
            }
        });
    }

}
