/*
 * Shows the message and expiry date from a parcelable result model. OK opens
 * XSetRegisterPwdActivity with the model's S_KEY, type 4 and a title, then closes this screen. The
 * close icon just finishes.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;
import com.renledex.dashou.newframe.modules.models.XGiftReceiveSuccessModel;
import com.renledex.dashou.newframe.modules.register.XSetRegisterPwdActivity;

public class XGiftReceiveSuccessDialog extends BaseActivity {
    public static final String DATA_KEY = "DATA_KEY";
    private TextView hintText;
    private TextView timeText;
    private TextView okBtn;
    private ImageView close;
    XGiftReceiveSuccessModel data;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.x_gift_receive_success_dialog);
        // DATA_KEY must hold the model, because the lines below read its fields at once.
        data = getIntent().getParcelableExtra(DATA_KEY);
        hintText = (TextView) findViewById(R.id.hint_text);
        hintText.setText(data.getMsg());
        timeText = (TextView) findViewById(R.id.time_text);
        timeText.setText(data.getExpiry_date());
        okBtn = (TextView) findViewById(R.id.okBtn);
        okBtn.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                Intent intent = new Intent(mActivity,
                        XSetRegisterPwdActivity.class);
                // These keys are plain literals. "S_KEY" and "TYPE_KEY" have the same values used
                // as extra names in XGiftReceivePicDialog.
                intent.putExtra("S_KEY", data.getS_key());
                intent.putExtra("TYPE_KEY", 4);
                intent.putExtra("TITTLE_KEY", "注册");
                startActivity(intent);
                // This screen finishes after opening the next one, so going back does not return
                // here.
                finish();
            }
        });
        close = (ImageView) findViewById(R.id.close);
        close.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
    }

}
