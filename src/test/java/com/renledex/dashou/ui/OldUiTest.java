package com.renledex.dashou.ui;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.activity.WebActivity;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.findpwd.FindPwdActivity;
import com.renledex.dashou.ui.module.information.ArticleDetailActivity;
import com.renledex.dashou.ui.module.online.LineGameActivity;
import com.renledex.dashou.ui.module.rank.RankActivity;
import com.renledex.standin.server.StandInServer;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The older screens the app reaches: web games (old job 7), articles (J20, old job 22), feedback (J54). */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class OldUiTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    @Test
    public void aWebGameFromTheOnlineGamesListOpensInTheWebPage() {
        LineGameActivity games = Host.open(LineGameActivity.class);
        Host.shows(games, "方块消消乐", "萌宠农场");
        Host.clickText(games, "萌宠农场");
        // The started intent is read from the application's record of started activities; it is
        // not opened.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(WebActivity.class.getName(), web.getComponent().getClassName());
        // Only the end of the URL is checked, so the server's host and port make no difference.
        assertTrue(web.getStringExtra(WebActivity.URL_KEY).endsWith("/files/h5/nongchang.html"));
        // the older home's first-pay list offers an APK game's download, not 开始玩
        MainListActivity home = Host.open(MainListActivity.class);
        RecyclerView firstPay = (RecyclerView) home.findViewById(R.id.game_benefit_recyclerlist);
        // The first-pay rows are bound only after the list loads, so the test waits on the child
        // count.
        Host.until("the first-pay games", () -> firstPay.getChildCount() > 0);
        View starSea = firstPay.getChildAt(0);
        // The first row's text begins with the game name and a line break, and its download view
        // is visible.
        assertTrue(Host.texts(starSea).startsWith("星海征途\n") && starSea.findViewById(R.id.download_view).isShown());
        // a game to book (龙域传说) has nothing to download, and the older lists have no booking: it is left out
        assertFalse(Host.texts(firstPay).contains("龙域传说"));
        // its 我 tab's login starts with the password hidden, as 显示密码 unchecked says
        home.findViewById(R.id.rb_user_center).performClick();
        Host.shows(home, "登录/注册");
        Host.clickText(home, "登录/注册");
        LoginActivity login = Host.follow();
        EditText password = login.findViewById(R.id.passwordEditText);
        assertEquals(129, password.getInputType());
        Host.clickText(login, "显示密码");
        assertEquals(145, password.getInputType());
    }

    @Test
    public void anArticleShowsItsCommentsAndTakesAReply() {
        AccountTest.newAccount();
        ArticleDetailActivity a = Host.open(ArticleDetailActivity.class, "ARTICLE_ID_KEY", "1");
        Host.shows(a, "星海征途新版本上线", "新版本不错。");
        ((EditText) a.findViewById(R.id.comment_edit)).setText("期待下个版本");
        a.findViewById(R.id.send_text).performClick();
        Host.shows(a, "期待下个版本");
    }

    @Test
    public void aVoucherIsClaimedOnceAndListedAsMine() {
        AccountTest.newAccount();
        VouchersDetailActivity a = Host.open(VouchersDetailActivity.class, "id", "3");
        Host.shows(a, "方块消消乐2元代金券", "0积分");
        Host.clickText(a, "领取");
        // The claim counts as done once the item's button reads 已兑换, and the success message is in
        // the latest dialog.
        Host.until("the claim", () -> "已兑换".equals(((TextView) a.findViewById(R.id.adapter_item_my_button)).getText().toString()));
        assertTrue(Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("兑换成功"));
        Host.clickText(a, "我的代金券");
        String mine = Host.shows(Host.follow(), "方块消消乐2元代金券", "有效时间：2030-12-31");
        assertTrue(mine, mine.contains("我的礼品\n02\n方块消消乐2元代金券")); // one badge, however often the row is bound
    }

    @Test
    public void aVoucherPageComesBackAfterALogout() {
        AccountTest.newAccount();
        ActivityController<VouchersDetailActivity> c = Robolectric.buildActivity(VouchersDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), VouchersDetailActivity.class).putExtra("id", "3")).setup();
        Host.shows(c.get(), "方块消消乐2元代金券");
        UserMaker.quit();
        // Pausing and resuming after the logout makes the page come back with no user, and it must
        // still show the voucher.
        c.pause().resume();
        Host.shows(c.get(), "方块消消乐2元代金券");
    }

    @Test
    public void theMissionsShowTheirPointsAndSigningInTheNewTotal() {
        AccountTest.newAccount();
        MissionActivity a = Host.open(MissionActivity.class);
        TextView score = (TextView) a.findViewById(R.id.score_text);
        Host.until("the points", () -> score.getText().toString().matches("当前积分:\\d+"));
        // The points follow the five-character prefix 当前积分:, so 当前积分:120 gives 120. After the
        // sign-in the page should show 当前积分： 125, written with a full-width colon and a space.
        int points = Integer.parseInt(score.getText().toString().substring(5));
        Host.shows(a, "+5分", "+20分");
        Host.clickText(a, "每日签到"); // the row holds its words
        Host.shows(a, "当前积分： " + (points + 5), "已签到");
        // 参与活动 lists the activities; an ended one shows no countdown
        a.findViewById(R.id.task_activity_relativelayout).performClick();
        Activity list = Host.follow();
        Host.showsScrolled(list, "暗影骑士内测招募");
        // The parent of the 已结束 text is taken as the ended activity's row, and no hour_text may
        // show inside it.
        View ended = (View) Host.withText(list.getWindow().getDecorView(), "已结束").getParent();
        assertTrue(Host.shown(ended, R.id.hour_text) == null);
    }

    @Test
    public void aSpaceTypedAfterThePhoneNumberIsDropped() {
        FindPwdActivity a = Host.open(FindPwdActivity.class);
        EditText phone = (EditText) a.findViewById(R.id.phone);
        phone.setText("1381");
        phone.append(" ");
        // Appending a space after 1381 gives 138 1: the typed trailing space is dropped, and a
        // space now separates the first three digits from the rest.
        assertEquals("138 1", phone.getText().toString());
    }

    @Test
    public void theGiftTabLeftWhileLoadingLoadsOnReturn() {
        ActivityController<MainListActivity> c = Robolectric.buildActivity(MainListActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), MainListActivity.class)).setup();
        c.get().findViewById(R.id.rb_gift).performClick();
        // Pausing and resuming right after the tab click stands for leaving the gift tab and
        // returning while it is still loading.
        c.pause().resume();
        View loading = c.get().findViewById(R.id.realtabcontent).findViewById(R.id.progressBar);
        // The progress bar is looked up only under realtabcontent, which holds the gift tab's
        // content.
        Host.until("the gifts", () -> !loading.isShown());
    }

    @Test
    public void theOnlineGamesAndTheRankingsSayWhenTheServerIsDown() {
        // The server's address is read before the server stops, so that its port can be reused for
        // the restart.
        String url = System.getProperty("dashou.server");
        StandInServer.stop();
        try {
            Host.open(LineGameActivity.class);
            Host.until("the online games' failure", () -> "世界上最遥远的距离就是没网(TOT)/~~".equals(ShadowToast.getTextOfLatestToast()));
            // Resetting the toast record stops the rankings' wait from passing on the online
            // games' toast.
            ShadowToast.reset();
            Host.open(RankActivity.class);
            Host.until("the rankings' failure", () -> "世界上最遥远的距离就是没网(TOT)/~~".equals(ShadowToast.getTextOfLatestToast()));
        } finally {
            // The port is whatever follows the last colon, so a value ending in :8080 restarts the
            // server on 8080. Doing this in finally keeps the server up for later tests even if a
            // wait fails.
            StandInServer.start(Integer.parseInt(url.substring(url.lastIndexOf(':') + 1)));
        }
    }

    @Test
    public void feedbackIsSent() {
        FeedBackActivity a = Host.open(FeedBackActivity.class);
        ((EditText) a.findViewById(R.id.content_text)).setText("希望多出一些礼包");
        a.findViewById(R.id.feed_btn).performClick();
        // The feedback page closes once the answer arrives, and only then is the thank-you toast
        // checked.
        Host.until("the answer", a::isFinishing);
        assertEquals("感谢您的反馈!", ShadowToast.getTextOfLatestToast());
    }
}
