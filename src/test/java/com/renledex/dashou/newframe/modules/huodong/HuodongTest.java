/*
 * Robolectric tests drive the activity pages after Host.server() has run once for the class,
 * opening each page through Host and checking the text it shows. After every test UserMaker.quit()
 * runs, so the fresh account that posts an entry does not carry into the next test. The entry test
 * covers a full round trip: the detail page starts the entry page for a result, the test hands
 * that result back by hand, and then the older HuodongDetailActivity is checked on the same
 * activity ids.
 */
package com.renledex.dashou.newframe.modules.huodong;

import android.content.Intent;
import android.widget.EditText;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.util.FileUtil;
import com.renledex.dashou.newframe.modules.models.XTempData;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.activitydetail.HuodongDetailActivity;

import java.io.File;
import java.util.Collections;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J31, J32: activities (活动): the list, a running one, an ended one's winners, posting an entry. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class HuodongTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        // Logging out after every test keeps an account made or logged in by one test from
        // changing what the next test's pages show.
        UserMaker.quit();
    }

    @Test
    public void theListOpensARunningActivityAndAnEndedOnesWinners() {
        XHuodongListActivity list = Host.open(XHuodongListActivity.class);
        Host.shows(list, "星海征途晒截图赢周边", "方块消消乐闯关挑战", "暗影骑士内测招募");
        Host.clickText(list, "中奖名单");
        // Host.follow() returns the page that the 中奖名单 click started; the names checked there are
        // the ended activity's winners.
        Host.shows(Host.follow(), "内测资格", "追风少年", "星河玩家");
        Host.clickText(list, "星海征途晒截图赢周边");
        Host.shows(Host.follow(), "星海征途晒截图赢周边", "86.5M", "我的星海截图！");
    }

    @Test
    public void anEndedActivityTakesNoEntries() {
        // an upload record kept from an entry elsewhere leaves this page's empty 热门评论 in place
        FileUtil.serialize2Local(Collections.singletonList(new XTempData("5", "", "", "HD001", null, null, 0)),
                XHuodongCommentActivity.getTempFilePath());
        // The detail page for HD003, the ended activity, loads while the upload record is already
        // on disk.
        XHuodongDetailActivity a = Host.open(XHuodongDetailActivity.class, XHuodongDetailActivity.SN_KEY, "HD003");
        Host.shows(a, "暗影骑士内测招募", "热门评论");
        // The record is removed after the page has shown and before the button is tapped, so it is
        // on disk only while the page loads.
        new File(XHuodongCommentActivity.getTempFilePath()).delete();
        a.findViewById(R.id.comment_btn).performClick();
        // For an ended activity, the entry button gives this toast and opens no entry page.
        assertEquals("活动已结束~", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void postAnEntryThatTheActivityThenShows() {
        AccountTest.newAccount();
        XHuodongDetailActivity a = Host.open(XHuodongDetailActivity.class, XHuodongDetailActivity.SN_KEY, "HD002");
        Host.shows(a, "方块消消乐闯关挑战");
        // The test waits until the entry button is shown before clicking it.
        Host.until("the entry button", () -> a.findViewById(R.id.comment_btn).isShown());
        a.findViewById(R.id.comment_btn).performClick();
        // Robolectric only records the start of the entry page for a result, so the test launches
        // the recorded intent itself.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        XHuodongCommentActivity entry = Host.start(asked.intent);
        ((EditText) entry.findViewById(R.id.edit_text)).setText("第50关通关！");
        entry.findViewById(R.id.send_btn).performClick();
        Host.until("the posted entry", entry::isFinishing);
        // Robolectric does not pass the entry page's result back on its own, so the result code
        // and intent are fed to the detail page, which then lists the new entry.
        shadowOf(a).receiveResult(asked.intent, shadowOf(entry).getResultCode(), shadowOf(entry).getResultIntent());
        Host.shows(a, "第50关通关！");
        // the older activity page sends its entry with the uid and no key
        HuodongDetailActivity older = Host.open(HuodongDetailActivity.class, "sn", "HD002");
        // its reply field spans the page
        assertEquals(older.findViewById(R.id.edit_reply_view).getWidth(), older.findViewById(R.id.edit_text).getWidth());
        ((EditText) older.findViewById(R.id.edit_text)).setText("第51关也过了");
        older.findViewById(R.id.send_btn).performClick();
        // An emptied reply field is taken as the sign that the older page has sent the entry.
        Host.until("the older page's entry", () -> ((EditText) older.findViewById(R.id.edit_text)).length() == 0);
        Host.shows(older, "第51关也过了");
        // its game block offers an APK game's download, not 开始玩
        HuodongDetailActivity apk = Host.open(HuodongDetailActivity.class, "sn", "HD001");
        Host.until("the game's download", () -> Host.shown(apk.getWindow().getDecorView(), R.id.download_view) != null);
        assertFalse(Host.texts(apk.getWindow().getDecorView()).contains("开始玩"));
        // with no game answered it shows no game row
        String gameInfo = AppConf.URL_GAME_INFO;
        // Pointing the static game-info URL at a path the server does not answer leaves the page
        // with no game.
        AppConf.URL_GAME_INFO = gameInfo + "-gone";
        try {
            HuodongDetailActivity none = Host.open(HuodongDetailActivity.class, "sn", "HD001");
            Host.shows(none, "星海征途晒截图赢周边");
            // One second of run time lets the game request end, so a missing row means no game
            // came back and not a row still loading.
            Host.run(1000);
            assertTrue(Host.shown(none.getWindow().getDecorView(), R.id.mainlist_gift_my_title_textview) == null);
        } finally {
            // The static URL is restored even when an assertion fails, because later tests read
            // the same field.
            AppConf.URL_GAME_INFO = gameInfo;
        }
    }
}
