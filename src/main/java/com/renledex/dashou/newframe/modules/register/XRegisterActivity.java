/*
 * First step of the phone-number flows chosen by the TYPE_KEY extra. It shows a title and,
 * depending on the mode, an agreement link or a binding hint. It loads a fresh picture captcha and
 * formats the phone number as 3-4-4 while the user types. When the button is pressed with an
 * 11-digit number and a captcha entry, XRegisterPresenter requests a code. On code 1 the screen
 * hands the mode, the returned s_key and, for binding, hasPwd to XRegisterCodeActivity and then
 * closes.
 */
package com.renledex.dashou.newframe.modules.register;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.activity.WebActivity;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.view.TimeCheckerView;
import com.renledex.dashou.newframe.base.mvp.MvpActivity;
import com.renledex.dashou.newframe.base.retrofit.ImageDownLoader;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;
import com.squareup.picasso.MemoryPolicy;
import com.squareup.picasso.NetworkPolicy;

/**
 * 注册、找回密码、绑定/解绑手机、设置密码时输入手机号和图片验证码的界面
 */
public class XRegisterActivity extends MvpActivity<XRegisterPresenter> {
    /**
     * Intent extra keys read in onCreate and forwarded to XRegisterCodeActivity; the TYPE_ values
     * below go under TYPE_KEY.
     */
    public static final String TYPE_KEY= "TYPE_KEY";
    public static final String TITTLE_KEY="TITTLE_KEY";

    public static final String HAS_PWD_KEY = "HAS_PWD_KEY";
    /**绑定手机*/
    public static final int  TYPE_BIND_PHONE =7;
    /**设置密码*/
    public static final int  TYPE_SET_PWD = 6;
    /** 解除绑定 */
    public static final int  TYPE_UNBIND_PHONE=5;
    /**注册*/
    public static final int  TYPE_REGISTER=4;
    /** 找回密码 */
    public static final int TYPE_FIND_PWD=3;
    private TimeCheckerView btnText;
    private TextView errorText;
    private TextView agreementText;
    View agreementView;
    View banding_hint_text;
    /**
     * Mode taken from TYPE_KEY. It is 0 when the extra is missing; in that case no toolbar title
     * is set, and the agreement and the binding hint stay hidden.
     */
    int type;
    ImageView img;
    boolean hasPwd=false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        type=getIntent().getIntExtra(TYPE_KEY,0);
        hasPwd = getIntent().getBooleanExtra(HAS_PWD_KEY,false);
        setContentView(R.layout.x_register_activity);
        prepareView();
    }

    private void prepareView() {

        if(type == TYPE_REGISTER){
            initWhiteBackToolbar("注册");
        }else if(type == TYPE_FIND_PWD){
            initWhiteBackToolbar("找回密码");
        }else if(type == TYPE_UNBIND_PHONE){
            initWhiteBackToolbar("解除绑定");
        }else if(type == TYPE_SET_PWD){
            initWhiteBackToolbar("设置密码");
        }else if(type == TYPE_BIND_PHONE){
            initWhiteBackToolbar("绑定手机");
        }

        img = (ImageView) findViewById(R.id.pic_code_img);
        img.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Tapping the picture reloads it. Skipping Picasso's memory and network caches
                // forces a new download, so a new captcha image is shown instead of the stored
                // one.
                ImageDownLoader.getPicasso(mActivity)
                        .load(AppConf.URL_PIC_CODE)
                        .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                        .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                        .into(img);
            }
        });
        // Same uncached request as the tap handler, so a captcha is shown as soon as the screen
        // opens.
        ImageDownLoader.getPicasso(mActivity)
                .load(AppConf.URL_PIC_CODE)
                .memoryPolicy(MemoryPolicy.NO_CACHE, MemoryPolicy.NO_STORE)
                .networkPolicy(NetworkPolicy.NO_CACHE, NetworkPolicy.NO_STORE)
                .into(img);
        errorText = (TextView) findViewById(R.id.error_text);
        btnText = (TimeCheckerView) findViewById(R.id.btn_text);
        // Disabled until both the phone field and the captcha field contain text.
        btnText.setEnabled(false);
        btnText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                getMobileCode();
            }
        });

        agreementText = (TextView) findViewById(R.id.agreement_text);
        agreementText.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                //手机注册签约
                Intent intent=new Intent(mActivity,WebActivity.class);
                intent.putExtra(WebActivity.URL_KEY, AppConf.server("http://portal.example/thrfour/user/rule"));
                intent.putExtra(WebActivity.URL_TITLE, "用户协议");
                startActivity(intent);

            }
        });
        agreementView = findViewById(R.id.agreement_view);
        // The agreement link is shown only when registering.
        if (type == TYPE_REGISTER) {
            agreementView.setVisibility(View.VISIBLE);
        } else {
            agreementView.setVisibility(View.GONE);
        }


        banding_hint_text =findViewById(R.id.banding_hint_text);

        // Only binding mode shows the hint.
        if(type == TYPE_BIND_PHONE){
            banding_hint_text.setVisibility(View.VISIBLE);
        }else{
            banding_hint_text.setVisibility(View.GONE);
        }


        getPhoneEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                if (s != null && s.length() != 0) {
                    // 按 3-4-4 的格式在手机号中插入空格
                    StringBuilder sb = new StringBuilder();
                    // Rebuilds the text with spaces kept only at indexes 3 and 8; all other spaces
                    // are dropped. When sb reaches length 4 or 9 and the newest character is not a
                    // space, a space is inserted before that character. For example, typing "1381"
                    // gives "138 1".
                    for (int i = 0; i < s.length(); i++) {
                        if (i==3||i==8||s.charAt(i)!=' ') {
                            sb.append(s.charAt(i));
                            if((sb.length()==4||sb.length()==9)&&sb.charAt(sb.length()-1)!=' '){
                                sb.insert(sb.length()-1,' ');
                            }
                        }
                    }

                    if (!sb.toString().equals(s.toString())) {
                        // The cursor target starts one past the edited position. In the "1381"
                        // case, start is 3, sb has a space at 3 and before is 0, so index becomes
                        // 5, which is the end of "138 1". A deletion that lands on a space moves
                        // the cursor back one instead.
                        int index = start+1;//输入的光标位置
                        if (start < sb.length() && sb.charAt(start) == ' ') {
                            //如果光标移到了空格的位置，如果是删除则往前移一位，如果是不是删除往后移一位
                            if (before == 0) {
                                index++;
                            }else {
                                index--;
                            }

                        } else{
                            if(before == 1){
                                //删除的时候后面如果是空格，光标往前移动一位
                                index --;
                            }
                        }

                        // setText triggers this watcher again, but the rebuilt text then equals
                        // the input, so the second pass changes nothing. Math.min keeps the
                        // selection inside the new text.
                        getPhoneEdit().setText(sb.toString());
                        getPhoneEdit().setSelection(Math.min(index, sb.length()));
                    }

                    if (s.length() <= 0 || getCodeEdit().getText().length() <= 0)
                        btnText.setEnabled(false);
                    else
                        btnText.setEnabled(true);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getCodeEdit().addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                if (s.length() <= 0 || getPhoneEdit().getText().length() <= 0)
                    btnText.setEnabled(false);
                else
                    btnText.setEnabled(true);
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        getPhoneEdit().setFocusable(true);
        getPhoneEdit().setFocusableInTouchMode(true);
        getPhoneEdit().requestFocus();
        mActivity.getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_ALWAYS_VISIBLE);
    }

    private void getMobileCode() {
        //验证手机号码和图片验证码
        String phoneNum = getPhoneEdit().getText().toString().replaceAll(" ","");
        if (phoneNum.length() != 11) {
            errorText.setText("请输入11位电话号码");
        } else {
          if (getCodeEdit().getText().length() > 0){
              //图片获取验证码
              mvpPresenter.mvpView.showLoading();
              // The button stays disabled while the request runs; both view callbacks re-enable it
              // if the fields still hold text.
              btnText.setEnabled(false);
              // The mode is sent as a decimal string; for example, TYPE_REGISTER is sent as "4".
              mvpPresenter.getPicMobileCodeData(getCodeEdit().getText().toString(), getPhoneEdit().getText().toString().replaceAll(" ", ""), "" + type);
            } else {
                errorText.setText("请输入图片验证码");
            }
        }
    }

    private EditText getPhoneEdit() {
        return (EditText) findViewById(R.id.phone_edit);
    }

    private EditText getCodeEdit() {
        return (EditText) findViewById(R.id.code_edit);
    }

    @Override
    protected XRegisterPresenter createPresenter() {
        return new XRegisterPresenter(new XRegisterView() {

            @Override
            public void getPicMobileCodeData(CheckMobileCodeModel model) {
                mvpPresenter.mvpView.hideLoading();
                if (model != null) {
                    // Code 1 moves on to XRegisterCodeActivity. The s_key from the reply goes
                    // forward under "S_KEY", and hasPwd is forwarded only in binding mode.
                    if (model.getCode() == 1) {
                        toastShow(model.getMsg());
                        Intent intent = new Intent(mActivity, XRegisterCodeActivity.class);
                        intent.putExtra(TYPE_KEY, type);
                        if (type == XRegisterActivity.TYPE_BIND_PHONE) {
                            intent.putExtra(HAS_PWD_KEY, hasPwd);
                        }
                        intent.putExtra("S_KEY", model.getS_key());

                        startActivity(intent);
                        finish();
                    } else {
                        // Any other code keeps the user on this screen with the server's message,
                        // and the button is re-enabled below so they can retry.
                        errorText.setText(model.getMsg());
                    }
                }
                if (getPhoneEdit().getText().toString().replaceAll(" ", "").length() > 0 &&
                        getCodeEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                }

            }

            @Override
            public void getDataFail(String msg) {
                // Failure also re-enables the button when both fields still hold text, then shows
                // the message as a toast.
                if (getPhoneEdit().getText().toString().replaceAll(" ", "").length() > 0 &&
                        getCodeEdit().getText().length() > 0) {
                    btnText.setEnabled(true);
                }
                toastShow(msg);
            }

            @Override
            public void showLoading() {
                showLoadingProgressBar();
            }

            @Override
            public void hideLoading() {
                dismissCircleProgress();
            }

            @Override
            public void getDataFail(int code) {

            }
        });
    }
}
