package com.renledex.dashou.newframe.modules.register;

import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.standin.server.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J38, J36: register a phone account through the screens, and log in with phone and password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    static void type(android.app.Activity a, int id, String text) {
        ((EditText) a.findViewById(id)).setText(text);
    }

    /** Logs in through the login screen; returns the screen. */
    public static XLoginActivity logIn(String phone, String pwd) {
        XLoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), XLoginActivity.class));
        type(login, R.id.phone_edit, phone);
        type(login, R.id.pwd_edit, pwd);
        login.findViewById(R.id.btn_text).performClick();
        Host.until("the login reply", () -> login.isFinishing()
                || ((TextView) login.findViewById(R.id.error_text)).getText().length() > 0);
        return login;
    }

    @Test
    public void registerAPhoneAccountThenLogInWithIt() {
        String phone = "139" + String.valueOf(System.nanoTime()).substring(0, 8);
        XLoginActivity login = Host.start(new Intent(RuntimeEnvironment.getApplication(), XLoginActivity.class));
        login.findViewById(R.id.register_text).performClick();
        XRegisterActivity register = Host.follow();
        type(register, R.id.phone_edit, phone);
        type(register, R.id.code_edit, "ab12");
        register.findViewById(R.id.btn_text).performClick();
        Host.until("the SMS code", register::isFinishing);
        XRegisterCodeActivity code = Host.follow();
        type(code, R.id.phone_code_edit, StandInServer.smsCode(phone));
        code.findViewById(R.id.okBtn).performClick();
        Host.until("the code check", code::isFinishing);
        XSetRegisterPwdActivity pwd = Host.follow();
        type(pwd, R.id.nickname_edit, "新玩家");
        type(pwd, R.id.pwd_edit, "secret9");
        pwd.findViewById(R.id.okBtn).performClick();
        Host.until("the new account", pwd::isFinishing);
        assertTrue(UserMaker.isLogin());
        String uid = UserMaker.getCurrentUser().getOfficeUid();

        UserMaker.quit();
        assertTrue(logIn(phone, "secret9").isFinishing());
        assertTrue(UserMaker.isLogin());
        assertEquals(uid, UserMaker.getCurrentUser().getOfficeUid());
    }

    @Test
    public void aWrongPasswordIsRefusedWithTheServersMessage() {
        XLoginActivity login = logIn("13800000002", "wrong-one");
        assertFalse(login.isFinishing());
        assertEquals("用户名或密码错误", ((TextView) login.findViewById(R.id.error_text)).getText().toString());
        assertFalse(UserMaker.isLogin());
    }
}
