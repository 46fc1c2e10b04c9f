/*
 * Shows an informational dialog on a CustomDialog with the schedule_dialog layout. showDialog
 * creates and shows the dialog, then looks up its copy button, close icon and text view. The close
 * icon dismisses the dialog. The copy button is routed to this class's own onClick. The body text
 * is the schedule_text resource with the "提示: " label coloured by StringFormatUtil.
 */
package com.renledex.dashou.ui;

import android.content.Context;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.util.StringFormatUtil;
import com.renledex.dashou.download.CustomDialog;

public class ScheduleDialog implements View.OnClickListener {

    private Button copy;
    private Context mContext;
    private CustomDialog mCustomDialog;
    private ImageView mClose;
    private TextView content;

    public ScheduleDialog(Context c) {
        mContext = c;
    }

    public void showDialog() {
        // A new dialog is built on every call, and its views are wired only after show(), from its
        // content view.
        mCustomDialog = new CustomDialog(mContext);
        mCustomDialog.setContentView(R.layout.schedule_dialog);
        mCustomDialog.show();
        initView(mCustomDialog.getContentView());
    }

    private void initView(View view) {
        copy = (Button) view.findViewById(R.id.copy_btn);
        // The copy button uses this class as its listener, so its taps reach the switch in onClick
        // below.
        copy.setOnClickListener(this);

        mClose = (ImageView) view.findViewById(R.id.close);
        mClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mCustomDialog.dismiss();
            }
        });
        content = (TextView) view.findViewById(R.id.content_text);
        // StringFormatUtil receives the full text, the "提示: " substring and the
        // action_bar_background colour. fillColor() is called before getResult() reads the styled
        // text back.
        StringFormatUtil ful = new StringFormatUtil(mContext,mContext.getResources().getString(R.string.schedule_text),"提示: ",R.color.action_bar_background).fillColor();
        content.setText(ful.getResult());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.copy_btn:
                break;
        }
    }
}
