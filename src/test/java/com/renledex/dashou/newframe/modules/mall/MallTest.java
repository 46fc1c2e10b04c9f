/*
 * Exercises the points mall: the listing and its header, an exchange through confirm and captcha
 * dialogs, and the path to earning points when the balance falls short. The exchange helper
 * registers a fresh account every time, so each exchange starts from a new account's balance, and
 * it reads the captcha code through AccountTest.captcha.
 */
package com.renledex.dashou.newframe.modules.mall;

import android.app.Dialog;
import android.widget.EditText;
import android.widget.ImageView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.entity.UserMaker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/** J51, J52: the points mall (browse, exchange) and earning points. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MallTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    @Test
    public void theMallShowsItsGoods() {
        AccountTest.logIn("13800000001", "abc123");
        // points kept from before: the header shows the server's 300, not these
        SPUtils.setIntPreference(RuntimeEnvironment.getApplication(), "dashou_default", "user_score", 5);
        XMallMainActivity mall = Host.open(XMallMainActivity.class);
        Host.shows(mall, "300枚");
        Host.showsScrolled(mall, "积分兑换", "10元话费充值卡", "定制鼠标垫");
        Host.clickText(mall, "定制鼠标垫");
        // Host.follow picks up the screen the click started, here the goods' detail page.
        Host.shows(Host.follow(), "定制鼠标垫", "29元");
    }

    @Test
    public void anExchangeIsListedAndItsRowOpensTheGoods() {
        exchange("4", "新人专属头像框", "兑换成功");
        XMallUserActivity records = Host.open(XMallUserActivity.class);
        Host.shows(records, "新人专属头像框");
        Host.clickText(records, "新人专属头像框");
        Host.shows(Host.follow(), "新人专属头像框", "已兑换");
    }

    @Test
    public void exchangingWithTooFewPointsSendsTheUserToEarnThem() {
        exchange("1", "10元话费充值卡", "赚玉米币");
        // The short-of-points dialog's OK button leads to the ways of earning points.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Host.shows(Host.follow(), "每日签到 +5", "每日分享 +10");
    }

    /** A new account exchanges the goods on its page, typing the captcha; waits for the dialog that answers. */
    private static void exchange(String id, String name, String answer) {
        AccountTest.newAccount();
        XMallDetailActivity a = Host.open(XMallDetailActivity.class, XMallDetailActivity.ID_KEY, id);
        Host.shows(a, name);
        a.findViewById(R.id.btn).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick(); // 兑换
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.qiang_code_edt)).setText(AccountTest.captcha((ImageView) captcha.findViewById(R.id.qiang_code_img)));
        captcha.findViewById(R.id.qiang_code_bind_btn).performClick();
        // Requiring a dialog other than the captcha keeps the captcha dialog's own text from
        // ending the wait.
        Host.until(answer, () -> ShadowDialog.getLatestDialog() != captcha
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains(answer));
    }
}
