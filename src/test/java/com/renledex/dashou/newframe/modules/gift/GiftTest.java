package com.renledex.dashou.newframe.modules.gift;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.entity.UserMaker;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J24, J26: a gift's detail page and taking its code (抢号). */
@RunWith(RobolectricTestRunner.class)
public class GiftTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    static XGiftDetailActivity detail(String id) {
        XGiftDetailActivity a = Host.start(new Intent(RuntimeEnvironment.getApplication(), XGiftDetailActivity.class).putExtra("f_id", id));
        Host.until("the gift", () -> ((TextView) a.findViewById(R.id.name_text)).getText().length() > 0);
        return a;
    }

    static String text(Dialog d) {
        return Host.texts(d.getWindow().getDecorView());
    }

    @Test
    public void takeACodeOnceTheGameIsInstalled() {
        AccountTest.logIn("13800000001", "abc123");
        XGiftDetailActivity a = detail("105");
        assertEquals("三国卡牌传武将礼包", ((TextView) a.findViewById(R.id.name_text)).getText().toString());
        // the game is not installed: the app asks to install it first and takes nothing
        a.findViewById(R.id.gift_btn_text).performClick();
        Host.run(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("请先下载安装"));
        ShadowDialog.getLatestDialog().dismiss();

        PackageInfo game = new PackageInfo();
        game.packageName = "com.example.sanguo";
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = game.packageName;
        game.applicationInfo.nonLocalizedLabel = "三国卡牌传";
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
        a.findViewById(R.id.gift_btn_text).performClick();
        Host.until("the code", () -> ShadowDialog.getLatestDialog().isShowing() && text(ShadowDialog.getLatestDialog()).contains("兑换码"));
        Dialog taken = ShadowDialog.getLatestDialog();
        String code = ((TextView) taken.findViewById(R.id.content_text)).getText().toString().substring(4);
        assertTrue(code, code.matches("SGKP-000\\d-\\w{4}"));
        taken.findViewById(R.id.ok_btn).performClick(); // 复制
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        Host.until("the taken state", () -> "已领取".equals(((TextView) a.findViewById(R.id.gift_btn_text)).getText().toString()));
    }
}
