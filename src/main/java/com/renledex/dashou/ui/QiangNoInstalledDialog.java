/*
 * Shows a modal prompt on a CustomDialog with the is_installed_dialog layout, holding the game's
 * id and name so that it can open XGameDetailActivity for that game. Two buttons, down_btn and
 * bind_btn, both dismiss the prompt and launch the detail screen with game_id and title extras.
 * bind_btn also records a statist event and finishes an XGiftReceiveCodeDialog host. Cancel
 * records an event and may finish the host, and the close icon only dismisses. showDialog must run
 * first, since the dialog and its views exist only after it.
 */
package com.renledex.dashou.ui;

import android.content.Context;
import android.content.Intent;
import android.support.v7.app.AppCompatActivity;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.statist.OnClickWithStatist;
import com.renledex.dashou.base.util.statist.Statist;
import com.renledex.dashou.download.CustomDialog;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.newframe.modules.gift.XGiftReceiveCodeDialog;

public class QiangNoInstalledDialog {

    private TextView mBind;
    private TextView mCancle;
    private Context mContext;
    private CustomDialog mCustomDialog;
    private ImageView mClose;
    private Button down_btn;
    private TextView content;
    private String game_id;
    private String game_name;
    private boolean isdown;
    /**
     * The id and name are stored here and read later by both click handlers to build the
     * detail-screen intent.
     */
    public QiangNoInstalledDialog(Context c,String gname,String gid,boolean down){
        game_id = gid;
        isdown = down;
        game_name = gname;
        mContext = c;
    }
    public void showDialog(){
        // Each call builds a new dialog and wires its freshly inflated views, so the listeners
        // always act on the dialog currently shown.
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.is_installed_dialog);
        mCustomDialog.show();
        initView(mCustomDialog.getContentView());
    }

    /**
     * This hides the dialog, whereas the buttons dismiss it, and it requires a prior showDialog
     * because mCustomDialog is only assigned there.
     */
    public void dismissDialog(){
        mCustomDialog.hide();
    }
    private void initView(View view) {
        down_btn = (Button) view.findViewById(R.id.down_btn);
        down_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // down_btn dismisses before launching and has no statist tracking, and it leaves
                // the host open even when the host is an XGiftReceiveCodeDialog.
                mCustomDialog.dismiss();
                Intent i = new Intent(mContext, XGameDetailActivity.class);
                // The detail screen receives the game id under game_id and the name under title.
                i.putExtra("game_id", game_id);
                i.putExtra("title", game_name);
                mContext.startActivity(i);
            }
        });
        mBind = (TextView) view.findViewById(R.id.bind_btn);
        mBind.setOnClickListener(new OnClickWithStatist() {
            @Override
            @Statist(event = "绑定号码提示框--确定", module = "BIND_PHONE_DIALOG_OK")
            public void onClick(View v) {
                super.onClick(v);
                mCustomDialog.dismiss();
                Intent i = new Intent(mContext, XGameDetailActivity.class);
                i.putExtra("game_id", game_id);
                i.putExtra("title", game_name);
                mContext.startActivity(i);
                // After the detail screen starts, an XGiftReceiveCodeDialog host is finished so
                // the user lands on the game detail.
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
                // Cancel launches nothing. It dismisses the prompt and finishes the host only when
                // the host is an XGiftReceiveCodeDialog.
                mCustomDialog.dismiss();
                if((AppCompatActivity) mContext instanceof  XGiftReceiveCodeDialog) {
                    ((AppCompatActivity) mContext).finish();
                }
            }
        });
        mClose = (ImageView) view.findViewById(R.id.close);
        // The close icon uses a plain listener, so it sends no statist event and never finishes
        // the host.
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        content = (TextView) view.findViewById(R.id.content_value);
        // The body text is taken from the qiangisinstall_text string resource.
        content.setText(mContext.getResources().getString(R.string.qiangisinstall_text));
    }
}
