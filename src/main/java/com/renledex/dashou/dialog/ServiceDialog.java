/*
 * Shows a dialog that cannot be cancelled, with an HTML notice about the user agreement and
 * privacy policy, clickable links and two buttons. The constructor stores the context and turns
 * off cancelling; onCreate inflates the layout, wires both buttons to onClick and sets the text.
 * Button taps go to an OnClick listener that is read at click time, so it can be set before or
 * after show, and neither button dismisses the dialog itself. Each link uses a renledex_game_app
 * URI whose URL_TITLE and URL_KEY query names match the keys WebActivity reads from a VIEW intent.
 */
package com.renledex.dashou.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.text.Html;
import android.text.method.LinkMovementMethod;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.utils.LogHelper;

public class ServiceDialog extends AlertDialog implements View.OnClickListener {
    private TextView tviewContent;
    private TextView tviewSure;
    private TextView tviewCancel;

    private Context context;

    /**
     * Null until setListener is called; onClick checks for it, so taps without a listener do
     * nothing.
     */
    private OnClick listener;

    /**
     * Returns this for chaining, for example new ServiceDialog(ctx).setListener(l).show().
     */
    public ServiceDialog setListener(OnClick listener) {
        this.listener = listener;
        return this;
    }

    @Override
    public void onClick(View view) {
        // Buttons are told apart by view id; clicks from any other view are ignored.
        int id = view.getId();
        if (id == R.id.renledex_game_dialog_service_tview_cancel) {
            if (listener != null) {
                listener.cancelOnclick();
            }
        } else if (id == R.id.renledex_game_dialog_service_tview_sure) {
            if (listener != null) {
                listener.sureOnclick();
            }
        }
    }

    public interface OnClick {
        void cancelOnclick();

        void sureOnclick();
    }


    public ServiceDialog(Context context) {
        super(context);
        this.context = context;
        // With both turned off, neither the back key nor an outside touch closes the dialog, so
        // only code can dismiss it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    private void initView() {
        View view = LayoutInflater.from(context).inflate(R.layout.renledex_game_dialog_service, null);
        ViewGroup viewGroup = (ViewGroup) view.getParent();
        if (viewGroup != null) {
            viewGroup.removeView(view);
        }
        tviewContent = view.findViewById(R.id.renledex_game_dialog_service_tview_content);
        tviewSure = view.findViewById(R.id.renledex_game_dialog_service_tview_sure);
        tviewCancel = view.findViewById(R.id.renledex_game_dialog_service_tview_cancel);
        // Replaces the AlertDialog's own content area with the inflated layout.
        setContentView(view);
        tviewSure.setOnClickListener(this);
        tviewCancel.setOnClickListener(this);
        // Each agreement and privacy link appears twice, and each address is built by
        // AppConf.server and placed as the URL_KEY value.
        tviewContent.setText(Html.fromHtml(
                "欢迎使用示例网游戏<br/>" +
                        "在您使用示例网游戏之前，请认证阅读《<font color = '#2bbbc1'> <a href = 'renledex_game_app://launch/web?URL_TITLE=用户协议&URL_KEY=" + AppConf.server("http://portal.example/api/messages/agreement") + "'>用户协议</a></font>》与" +
                        "《<font color = '#2bbbc1'> <a href = 'renledex_game_app://launch/web?URL_TITLE=隐私政策&URL_KEY=" + AppConf.server("http://portal.example/api/messages/privacy") + "'>隐私政策</a></font>》以了解用户权利义务和个人信息处理规则。" +
                        "我们已为您摘要重点条目如下：<br/>" +
                        "1.为了正常提供良好产品服务，我们近收集必要的个人信息。<br/>" +
                        "2.我们仅在本政策所属目的所必须期间和法律法规要求的时限内存储您的个人信息。" +
                        "在超出上述存储期限后，我们会对您的个人信息进行删除或匿名化。<br/>" +
                        "3.在使用示例网游戏期间，您可以在应用内充分管理您的个人信息。<br/>" +
                        "如对本政策有任何疑问、意见或建议，请通过客服与我们联系。<br/>" +
                        "阅读完整版《<font color = '#2bbbc1'> <a href = 'renledex_game_app://launch/web?URL_TITLE=用户协议&URL_KEY=" + AppConf.server("http://portal.example/api/messages/agreement") + "'>用户协议</a></font>》与" +
                        "《<font color = '#2bbbc1'> <a href = 'renledex_game_app://launch/web?URL_TITLE=隐私政策&URL_KEY=" + AppConf.server("http://portal.example/api/messages/privacy") + "'>隐私政策</a></font>》"

        ));
        // Without LinkMovementMethod the anchors would show as links but taps would not open them;
        // a tapped URL span opens its href with a VIEW intent.
        tviewContent.setMovementMethod(LinkMovementMethod.getInstance());
    }

    private void printMessage(String msg) {
        LogHelper.e(getClass().getSimpleName(), msg);
    }
}
