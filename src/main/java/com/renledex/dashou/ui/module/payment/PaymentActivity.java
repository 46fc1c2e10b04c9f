/*
 * Reads the amount and order number from the launching intent and offers four payment choices,
 * each of which opens PaymentWebActivity with those two values plus a fixed pay-method code. The
 * codes are fixed per view: payment_weixin_view sends "4", payment_zhifubao_view "1",
 * payment_yinlian_view "3" and payment_caifutong_view "2". The web screen posts that code to the
 * server and treats "4" differently when showing its circle spinner. Tapping payment_content_view
 * closes this screen without starting a payment.
 */
package com.renledex.dashou.ui.module.payment;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.renledex.dashou.R;
import com.renledex.dashou.newframe.base.BaseActivity;

/**
 * 支付页面
 */

public class PaymentActivity extends BaseActivity{
    /**
     * PaymentWebActivity reads these extras back through PaymentActivity.KEY_AMOUNT and
     * KEY_ORDER_NUM, so both screens depend on these exact key strings.
     */
    public static final String KEY_AMOUNT = "KEY_AMOUNT";
    public static final String KEY_ORDER_NUM = "KEY_ORDER_NUM";

    /**
     * Passed on unchanged. If the caller left an extra out, the field is null, and string
     * concatenation in the web screen then sends the text "null", as in "amount=null".
     */
    String mAmount;
    String mOrderNum;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_payment);
        mAmount=getIntent().getStringExtra(KEY_AMOUNT);
        mOrderNum=getIntent().getStringExtra(KEY_ORDER_NUM);

        findViewById(R.id.payment_weixin_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // All four handlers build the same intent and differ only in the KEY_PAY_METHOD
                // value, so a new option needs a view id and its own code.
                Intent intent=new Intent(mActivity,PaymentWebActivity.class);
                intent.putExtra(KEY_AMOUNT,mAmount);
                intent.putExtra(KEY_ORDER_NUM,mOrderNum);
                intent.putExtra(PaymentWebActivity.KEY_PAY_METHOD, "4");
                // This screen does not finish when it starts the web screen, so it stays in place
                // beneath it until payment_content_view is tapped.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.payment_zhifubao_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mActivity,PaymentWebActivity.class);
                intent.putExtra(KEY_AMOUNT,mAmount);
                intent.putExtra(KEY_ORDER_NUM,mOrderNum);
                intent.putExtra(PaymentWebActivity.KEY_PAY_METHOD, "1");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.payment_yinlian_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mActivity,PaymentWebActivity.class);
                intent.putExtra(KEY_AMOUNT,mAmount);
                intent.putExtra(KEY_ORDER_NUM,mOrderNum);
                intent.putExtra(PaymentWebActivity.KEY_PAY_METHOD, "3");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.payment_caifutong_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent intent=new Intent(mActivity,PaymentWebActivity.class);
                intent.putExtra(KEY_AMOUNT,mAmount);
                intent.putExtra(KEY_ORDER_NUM,mOrderNum);
                intent.putExtra(PaymentWebActivity.KEY_PAY_METHOD, "2");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(intent);
            }
        });
        findViewById(R.id.payment_content_view).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                finish();
            }
        });
    }
}
