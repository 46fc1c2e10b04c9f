/*
 * Robolectric tests of gift pages, taking a gift code and the gift box, run against a local server
 * started once per class. Each test starts with the phone-state permission granted and ends logged
 * out with GiftController cleared. The helpers detail, install and take form the usual sequence:
 * open a gift page and wait for its name, register the game's package with the shadow package
 * manager, then tap the button and read the code from the dialog. Taking without an account walks
 * through three dialogs in order: captcha with phone, SMS code, success.
 */
package com.renledex.dashou.newframe.modules.gift;

import android.Manifest;
import android.app.Dialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.graphics.Color;
import android.view.Gravity;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.newframe.modules.register.XLoginActivity;
import com.renledex.dashou.newframe.modules.user.XMyBoxActivity;
import com.renledex.dashou.ui.busi.GiftController;
import com.renledex.dashou.ui.entity.IUser;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.information.ArticleMoreActivity;
import com.renledex.standin.server.StandInServer;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J23-J29: gift pages, taking a code (抢号) with and without an account, the gift box. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class GiftTest {

    /**
     * Started once, before any page asks for gifts.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    /**
     * Granted before every test; the one test that needs it missing denies it itself.
     */
    @Before
    public void grantPhoneState() {
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.READ_PHONE_STATE);
    }

    @After
    public void logOut() {
        UserMaker.quit();
        GiftController.delGiftController(); // as the app's exit does: drops the wait for a login
    }

    static XGiftDetailActivity detail(String id) {
        // The gift id goes as the string extra "f_id"; the wait ends once the gift's name has been
        // filled in.
        XGiftDetailActivity a = Host.start(new Intent(RuntimeEnvironment.getApplication(), XGiftDetailActivity.class).putExtra("f_id", id));
        Host.until("the gift", () -> ((TextView) a.findViewById(R.id.name_text)).getText().length() > 0);
        return a;
    }

    static String text(Dialog d) {
        // Collects all text under the dialog's window, so checks can look for words anywhere in
        // it.
        return Host.texts(d.getWindow().getDecorView());
    }

    /**
     * Registers only a package name and a label; the app then finds the game installed, which
     * taking a code requires.
     */
    static void install(String pkg, String label) {
        PackageInfo game = new PackageInfo();
        game.packageName = pkg;
        game.applicationInfo = new ApplicationInfo();
        game.applicationInfo.packageName = pkg;
        game.applicationInfo.nonLocalizedLabel = label;
        shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(game);
    }

    /** Takes the gift's code on its detail page (the game installed); returns the code the dialog shows. */
    static String take(XGiftDetailActivity a) {
        // The game must already be installed, or the dialog asks for an install and the wait never
        // sees 兑换码.
        a.findViewById(R.id.gift_btn_text).performClick();
        Host.until("the code", () -> ShadowDialog.getLatestDialog() != null && ShadowDialog.getLatestDialog().isShowing()
                && text(ShadowDialog.getLatestDialog()).contains("兑换码"));
        // Drops the content's first four characters, the label before the code: four label
        // characters followed by SGKP-0001-AB12 yield SGKP-0001-AB12.
        return ((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.content_text)).getText().toString().substring(4);
    }

    @Test
    public void takeACodeOnceTheGameIsInstalled() {
        // Logs in an existing account.
        AccountTest.logIn("13800000001", "abc123");
        XGiftDetailActivity a = detail("105");
        assertEquals("三国卡牌传武将礼包", ((TextView) a.findViewById(R.id.name_text)).getText().toString());
        Host.shows(a, "渠道：示例网独家");
        // the game is not installed: the app asks to install it first and takes nothing
        a.findViewById(R.id.gift_btn_text).performClick();
        // Lets half a second run so the dialog has time to show.
        Host.run(500);
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(text(ShadowDialog.getLatestDialog()).contains("请先下载安装"));
        // Dismissed so that take reads the code dialog, not this one.
        ShadowDialog.getLatestDialog().dismiss();

        install("com.example.sanguo", "三国卡牌传");
        String code = take(a);
        // SGKP-000, one digit, a dash, then four word characters.
        assertTrue(code, code.matches("SGKP-000\\d-\\w{4}"));
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick(); // 复制
        ClipboardManager clip = (ClipboardManager) a.getSystemService(Context.CLIPBOARD_SERVICE);
        // The copy button must put exactly the shown code on the clipboard.
        assertEquals(code, clip.getPrimaryClip().getItemAt(0).getText().toString());
        // The button switches to 已领取 once the take has gone through.
        Host.until("the taken state", () -> "已领取".equals(((TextView) a.findViewById(R.id.gift_btn_text)).getText().toString()));
    }

    @Test
    public void withoutThePhonePermissionTheSpinnerStops() {
        // Overrides the grant made before each test.
        shadowOf(RuntimeEnvironment.getApplication()).denyPermissions(Manifest.permission.READ_PHONE_STATE);
        AccountTest.logIn("13800000001", "abc123");
        install("com.example.sanguo", "三国卡牌传");
        XGiftDetailActivity a = detail("105");
        a.findViewById(R.id.gift_btn_text).performClick();
        Host.run(500);
        // After the tap, the spinner must not stay visible when the permission is missing.
        assertFalse(a.findViewById(R.id.progressBar).isShown());
    }

    @Test
    public void aLoginKeptFromBeforeALoginElsewhereIsSentToLogIn() {
        // Logging in, keeping the user, quitting and logging in again gives the server a newer key
        // than the one kept.
        AccountTest.logIn("13800000002", "abc123");
        IUser before = UserMaker.getCurrentUser();
        UserMaker.quit();
        AccountTest.logIn("13800000002", "abc123"); // logged in again (as on another phone): a new key
        // Restores the older user, so the take below is sent with a key the server no longer
        // accepts.
        UserMaker.makeFinalUser(before); // this phone still holds the old key
        install("com.example.feiche", "极速飞车");
        detail("106").findViewById(R.id.gift_btn_text).performClick();
        Host.until("the login screen", () -> {
            // Each call takes the next started activity off the queue, so earlier activities are
            // skipped until the login screen comes up.
            Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(XLoginActivity.class.getName());
        });
    }

    @Test
    public void aTakenCodeIsInMyGiftBox() {
        // A new account, so the day's take count starts at zero.
        AccountTest.newAccount();
        install("com.example.xiaoxiao", "方块消消乐");
        // The first take of the day needs no captcha.
        String code = take(detail("103"));
        Host.shows(Host.open(XMyBoxActivity.class), "方块消消乐体力礼包", code);
        // the day's next take asks for the code of a captcha picture first
        install("com.example.xinghai", "星海征途");
        detail("101").findViewById(R.id.gift_btn_text).performClick();
        // The second take shows a captcha dialog; the wait ends once its picture view exists.
        Host.until("the captcha", () -> ShadowDialog.getLatestDialog().findViewById(R.id.qiang_code_img) != null);
        Dialog captcha = ShadowDialog.getLatestDialog();
        ((EditText) captcha.findViewById(R.id.qiang_code_edt)).setText(AccountTest.captcha((ImageView) captcha.findViewById(R.id.qiang_code_img)));
        // The captcha code comes from AccountTest.captcha, which reads it from the picture view.
        captcha.findViewById(R.id.qiang_code_bind_btn).performClick();
        Host.until("the code", () -> text(ShadowDialog.getLatestDialog()).contains("XHZT-000"));
    }

    @Test
    public void takeACodeWithoutAnAccountByPhone() {
        install("com.example.feiche", "极速飞车");
        // 137 followed by eight digits taken from the clock, for example 1234567890123
        // microseconds gives 13767890123, so each run uses a phone the server has not seen.
        String phone = String.format("137%08d", System.nanoTime() / 1000 % 100000000);
        detail("106").findViewById(R.id.gift_btn_text).performClick();
        // With no account and the game installed, the tap opens the captcha-and-phone dialog.
        XGiftReceivePicDialog pic = Host.follow();
        // the dialogs are wider than the captcha picture, so the fields can be typed in
        assertTrue(pic.findViewById(R.id.code_edit).getWidth() > pic.findViewById(R.id.pic_code_img).getWidth());
        ((EditText) pic.findViewById(R.id.phone_edit)).setText(phone);
        ((EditText) pic.findViewById(R.id.code_edit)).setText(AccountTest.captcha((ImageView) pic.findViewById(R.id.pic_code_img)));
        // Submitting the phone and captcha opens the SMS dialog in its place.
        pic.findViewById(R.id.btn_text).performClick();
        XGiftReceiveCodeDialog sms = Host.follow();
        // The SMS field must be at least as wide as the captcha field of the dialog before.
        assertTrue(sms.findViewById(R.id.phone_code_edit).getWidth() >= pic.findViewById(R.id.code_edit).getWidth());
        TextView ok = (TextView) sms.findViewById(R.id.okBtn); // 确定 in white in the middle of the blue button
        assertTrue(ok.getGravity() == Gravity.CENTER && ok.getCurrentTextColor() == Color.WHITE);
        ((EditText) sms.findViewById(R.id.phone_code_edit)).setText(StandInServer.smsCode(phone));
        sms.findViewById(R.id.okBtn).performClick();
        // The SMS dialog finishes once the code is accepted, and the success dialog follows.
        Host.until("the SMS check", sms::isFinishing);
        XGiftReceiveSuccessDialog done = Host.follow();
        Host.shows(done, "JSFC-000");
        // as wide as the SMS dialog: the message with the code is not cut to the close icon's width
        assertTrue(done.findViewById(R.id.hint_text).getWidth() >= sms.findViewById(R.id.phone_code_edit).getWidth());
    }

    @Test
    public void aSpaceTypedAfterThePhoneNumberIsDropped() {
        // The dialog is opened directly, with no gift or phone behind it.
        EditText phone = (EditText) Host.open(XGiftReceivePicDialog.class).findViewById(R.id.phone_edit);
        phone.setText("138 12");
        phone.append(" ");
        // The trailing space is dropped while the space inside the number is kept.
        assertEquals("138 12", phone.getText().toString());
    }

    @Test
    public void oneGamesGiftsTheNewestAndTheGuessedOnes() {
        // Game 1's gift list must show both of its gifts.
        Host.shows(Host.open(XGiftGameActivity.class, "game_id", "1"), "星海征途新手礼包", "星海征途豪华礼包");
        // the 资讯 of a game that has none (as its gift page opens them) show the placeholder
        Host.shows(Host.open(ArticleMoreActivity.class, ArticleMoreActivity.GAME_ID_KEY, "8", ArticleMoreActivity.TITLE_KEY, "塔防守卫"), "暂无资讯");
        // The newest gifts span several games.
        Host.shows(Host.open(XGiftNewActivity.class), "方块消消乐体力礼包", "龙域传说预约礼包");
        // Checks the guess list both for its title and for having no placeholder text.
        Host.noPlaceholder(Host.shows(Host.open(XGiftGuessActivity.class), "猜你想要", "三国卡牌传"));
    }
}
