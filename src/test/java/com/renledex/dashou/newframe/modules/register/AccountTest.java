/*
 * Tests the account flows and doubles as the shared helper for the other test classes, which call
 * newAccount, logIn and captcha. newAccount walks the register screens in their real order, phone
 * and picture code, then SMS code, then nickname and password, taking each next screen with
 * Host.follow only after the one before has finished. The codes come from StandInServer, which
 * returns the captcha and SMS codes it issued. lastPicture is static, shared by every caller in
 * the run.
 */
package com.renledex.dashou.newframe.modules.register;

import android.content.Intent;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.findpwd.ResetPwdActivity;
import com.renledex.standin.server.StandInServer;
import com.umeng.socialize.UMShareAPI;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J36, J38, J39, J41: register, log in, change and recover the password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
        // Clears the QQ authorization data so one test's setting cannot make a later test's QQ
        // click succeed.
        UMShareAPI.authResult = null;
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /**
     * The captcha drawable last read, kept across calls and classes so that every read waits for a
     * freshly loaded picture.
     */
    private static Object lastPicture;

    /** The code the captcha picture shows, read once a picture other than the last one read has loaded. */
    public static String captcha(ImageView picture) {
        // A drawable other than the previous one means a new code was issued for this picture;
        // reading earlier could return the code of the picture before it.
        Host.until("a new captcha picture", () -> picture.getDrawable() != null && picture.getDrawable() != lastPicture);
        lastPicture = picture.getDrawable();
        // StandInServer.captcha gives the latest issued code, which is why the picture must be new
        // first.
        return StandInServer.captcha();
    }

    /** Logs in through the login screen; returns the screen. */
    public static XLoginActivity logIn(String phone, String pwd) {
        XLoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), XLoginActivity.class));
        type(login, R.id.phone_edit, phone);
        type(login, R.id.pwd_edit, pwd);
        login.findViewById(R.id.btn_text).performClick();
        // Either outcome ends the wait: success finishes the screen, refusal fills the error text;
        // callers tell them apart by isFinishing on the returned screen.
        Host.until("the login reply", () -> login.isFinishing()
                || ((TextView) login.findViewById(R.id.error_text)).getText().length() > 0);
        return login;
    }

    /** Registers a new phone account through the register screens (J38), leaving it logged in; returns the phone. */
    public static String newAccount() {
        // 139 followed by the last eight digits of the microsecond clock: a nanoTime of
        // 123456789012345 gives 123456789012 % 100000000 = 56789012, so 13956789012; calls within
        // 100 seconds of each other in different microseconds get different phones.
        String phone = String.format("139%08d", System.nanoTime() / 1000 % 100000000);
        XLoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), XLoginActivity.class));
        login.findViewById(R.id.register_text).performClick();
        XRegisterActivity register = Host.follow();
        type(register, R.id.phone_edit, phone);
        type(register, R.id.code_edit, captcha((ImageView) register.findViewById(R.id.pic_code_img)));
        register.findViewById(R.id.btn_text).performClick();
        // The register screen finishes once the SMS code is sent, and only then is the code screen
        // taken with Host.follow.
        Host.until("the SMS code", register::isFinishing);
        XRegisterCodeActivity code = Host.follow();
        type(code, R.id.phone_code_edit, StandInServer.smsCode(phone));
        code.findViewById(R.id.okBtn).performClick();
        Host.until("the code check", code::isFinishing);
        XSetRegisterPwdActivity pwd = Host.follow();
        // The nickname and password other tests rely on: MeTest looks for 新玩家, and tests log back
        // in with secret9.
        type(pwd, R.id.nickname_edit, "新玩家");
        type(pwd, R.id.pwd_edit, "secret9");
        pwd.findViewById(R.id.okBtn).performClick();
        Host.until("the new account", pwd::isFinishing);
        return phone;
    }

    @Test
    public void registerAPhoneAccountThenLogInWithIt() {
        String phone = newAccount();
        assertTrue(UserMaker.isLogin());
        // The account's uid, compared after logging in again to show the login reaches the same
        // account.
        String uid = UserMaker.getCurrentUser().getOfficeUid();

        UserMaker.quit();
        assertTrue(logIn(phone, "secret9").isFinishing());
        assertTrue(UserMaker.isLogin());
        assertEquals(uid, UserMaker.getCurrentUser().getOfficeUid());
    }

    @Test
    public void aSpaceTypedAfterThePhoneNumberIsDropped() {
        EditText phone = (EditText) Host.open(XRegisterActivity.class).findViewById(R.id.phone_edit);
        phone.setText("1381");
        phone.getText().append(" ");
        // The field puts a space after the third digit, so 1381 reads 138 1, and the typed
        // trailing space is not kept.
        assertEquals("138 1", phone.getText().toString());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        XLoginActivity login = logIn("13800000002", "wrong-one");
        assertFalse(login.isFinishing());
        // 129 is the text input class (1) with the password variation (128).
        assertEquals(129, ((EditText) login.findViewById(R.id.pwd_edit)).getInputType()); // hidden, as its 显示 toggle says
        assertEquals("用户名或密码错误", ((TextView) login.findViewById(R.id.error_text)).getText().toString());
        assertFalse(UserMaker.isLogin());
        // a QQ sign-in the server refuses leaves no user either
        UMShareAPI.authResult = new HashMap<>();
        UMShareAPI.authResult.put("openid", "");
        UMShareAPI.authResult.put("screen_name", "企鹅");
        UMShareAPI.authResult.put("profile_image_url", "http://q.example/7.png");
        login.findViewById(R.id.qq_btn).performClick();
        Host.shows(login, "授权失败");
        assertNull(UserMaker.getCurrentUser());
        // nor makes QQ the last login type that the login page shows
        assertEquals(android.view.View.GONE, Host.start(new Intent(RuntimeEnvironment.getApplication(), XLoginActivity.class))
                .findViewById(R.id.history_login_view).getVisibility());
    }

    @Test
    public void changeThePasswordThenLogInWithTheNewOne() {
        String phone = newAccount();
        XModifyPwdActivity a = Host.open(XModifyPwdActivity.class);
        assertEquals(129, ((EditText) a.findViewById(R.id.new_pwd_edit)).getInputType());
        type(a, R.id.old_pwd_edit, "secret9");
        type(a, R.id.new_pwd_edit, "newpass7");
        a.findViewById(R.id.btn_text).performClick();
        // The modify screen finishing marks that the old password was accepted and the new one
        // stored.
        Host.until("the new password", a::isFinishing);
        UserMaker.quit();
        assertTrue(logIn(phone, "newpass7").isFinishing());
    }

    @Test
    public void aPhoneBoundToTheAccountLogsInToIt() {
        newAccount();
        String uid = UserMaker.getCurrentUser().getOfficeUid();
        // A second phone from the same clock formula with prefix 136, so it can never equal the
        // account's 139 number.
        String other = String.format("136%08d", System.nanoTime() / 1000 % 100000000);
        // TYPE_BIND_PHONE makes the register screen bind the phone to the logged-in account
        // instead of registering a new one.
        XRegisterActivity bind = Host.start(new Intent(RuntimeEnvironment.getApplication(), XRegisterActivity.class)
                .putExtra(XRegisterActivity.TYPE_KEY, XRegisterActivity.TYPE_BIND_PHONE));
        type(bind, R.id.phone_edit, other);
        type(bind, R.id.code_edit, captcha((ImageView) bind.findViewById(R.id.pic_code_img)));
        bind.findViewById(R.id.btn_text).performClick();
        XRegisterCodeActivity code = Host.follow();
        type(code, R.id.phone_code_edit, StandInServer.smsCode(other));
        code.findViewById(R.id.okBtn).performClick();
        Host.until("the binding", code::isFinishing);
        UserMaker.quit();
        // Logging in with the bound phone and the account's password must reach the uid saved
        // above.
        assertTrue(logIn(other, "secret9").isFinishing());
        assertEquals(uid, UserMaker.getCurrentUser().getOfficeUid());
    }

    @Test
    public void unbindingTakesACodeSentToTheAccountsOwnPhone() {
        String phone = newAccount();
        XRegisterActivity unbind = Host.start(new Intent(RuntimeEnvironment.getApplication(), XRegisterActivity.class)
                .putExtra(XRegisterActivity.TYPE_KEY, XRegisterActivity.TYPE_UNBIND_PHONE));
        ImageView picture = (ImageView) unbind.findViewById(R.id.pic_code_img);
        // A phone other than the account's own, which must be refused before any SMS code is asked
        // for.
        type(unbind, R.id.phone_edit, "13900000000");
        type(unbind, R.id.code_edit, captcha(picture));
        unbind.findViewById(R.id.btn_text).performClick();
        Host.until("the refusal", () -> "请输入当前绑定的手机号".equals(((TextView) unbind.findViewById(R.id.error_text)).getText().toString()));
        // The click loads a new picture, so captcha, which waits for a picture it has not read,
        // returns the new code.
        picture.performClick(); // a new picture
        type(unbind, R.id.phone_edit, phone);
        type(unbind, R.id.code_edit, captcha(picture));
        unbind.findViewById(R.id.btn_text).performClick();
        XRegisterCodeActivity code = Host.follow();
        type(code, R.id.phone_code_edit, StandInServer.smsCode(phone));
        code.findViewById(R.id.okBtn).performClick();
        Host.until("the unbinding", code::isFinishing);
    }

    @Test
    public void recoverAForgottenPasswordBySms() {
        String phone = newAccount();
        UserMaker.quit();
        XLoginActivity login = Host.open(XLoginActivity.class);
        login.findViewById(R.id.forget_pwd_text).performClick();
        XRegisterActivity find = Host.follow();
        type(find, R.id.phone_edit, phone);
        // A code typed without reading the picture, which the server refuses.
        type(find, R.id.code_edit, "ab12");
        find.findViewById(R.id.btn_text).performClick();
        // a code other than the picture's is refused
        Host.until("the refusal", () -> "图片验证码错误".equals(((TextView) find.findViewById(R.id.error_text)).getText().toString()));
        type(find, R.id.code_edit, captcha((ImageView) find.findViewById(R.id.pic_code_img)));
        find.findViewById(R.id.btn_text).performClick();
        XRegisterCodeActivity code = Host.follow();
        type(code, R.id.phone_code_edit, StandInServer.smsCode(phone));
        code.findViewById(R.id.okBtn).performClick();
        ResetPwdActivity reset = Host.follow();
        assertEquals(129, ((EditText) reset.findViewById(R.id.ckepasswordEt)).getInputType());
        TextView resetBtn = (TextView) reset.findViewById(R.id.resetBtn); // 重置密码 in white in the middle of the blue button
        assertTrue(resetBtn.getGravity() == Gravity.CENTER && resetBtn.getCurrentTextColor() == Color.WHITE);
        type(reset, R.id.passwordEt, "found42");
        type(reset, R.id.ckepasswordEt, "found42");
        reset.findViewById(R.id.resetBtn).performClick();
        Host.until("the reset", reset::isFinishing);
        // Recovery ran logged out, so the login can follow directly with the new password.
        assertTrue(logIn(phone, "found42").isFinishing());
    }
}
