/*
 * Builds a new CustomDialog from the award_dialog layout on each showDialog call, fills its title,
 * text, button and picture, and wires a close button that dismisses it. mDialog is public and
 * replaced on every call, so a listener dismissing through it reaches the most recent dialog.
 */
package com.renledex.dashou.ui.module.award;

import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.renledex.dashou.R;
import com.renledex.dashou.download.CustomDialog;

/**
 * Home-page popup for an award or activity: picture, title, description and one action button.
 * The caller's click listener does the action and closes the dialog through mDialog.
 */
public class AwardDialog {

    public CustomDialog mDialog;
    private Context mContext;

    public AwardDialog(Context c) {
        mContext = c;
    }

    public void showDialog(String title, String description, String buttonTitle, String imgUrl, View.OnClickListener onClickListener) {
        mDialog = new CustomDialog(mContext);
        mDialog.setContentView(R.layout.award_dialog);
        // The views are looked up from getContentView after show, so they are filled on a dialog
        // already on screen.
        mDialog.show();
        View view = mDialog.getContentView();
        ((TextView) view.findViewById(R.id.title_text)).setText(title);
        ((TextView) view.findViewById(R.id.content_text)).setText(description);
        TextView button = (TextView) view.findViewById(R.id.award_btn);
        // Without a button title the layout's own label stays.
        if (!TextUtils.isEmpty(buttonTitle)) {
            button.setText(buttonTitle);
        }
        button.setOnClickListener(onClickListener);
        ImageView img = (ImageView) view.findViewById(R.id.award_img);
        // TextUtils.isEmpty covers null too, so a missing url hides the picture instead of leaving
        // a blank slot.
        if (TextUtils.isEmpty(imgUrl)) {
            img.setVisibility(View.GONE);
        } else {
            // Glide loads in the background, so the picture can appear after the rest of the
            // dialog.
            Glide.with(mContext).load(imgUrl).into(img);
        }
        view.findViewById(R.id.close).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The close button only dismisses; the action listener is not called.
                mDialog.dismiss();
            }
        });
    }
}
