/*
 * Robolectric tests that drive a game's page and the screens it leads to against a local server,
 * which starts once per class before any page asks it for data. Each test opens an activity, waits
 * for the server's text to appear, acts through clicks or direct view calls, then checks views,
 * toasts, dialogs, started intents or download-provider rows. Every test ends logged out, so tests
 * that need a user create or log in one first. One test swaps the shared static
 * AppClient.mRetrofit and resets it in a finally block, so the delaying client cannot outlive that
 * test.
 */
package com.renledex.dashou.newframe.modules.game;

import android.Manifest;
import android.content.ContentResolver;
import android.app.Activity;
import android.content.Intent;
import android.database.ContentObserver;
import android.database.Cursor;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.EditText;
import android.widget.RatingBar;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.download.SPUtils;
import com.renledex.dashou.newframe.base.retrofit.AppClient;
import com.renledex.dashou.newframe.modules.booking.XMyBookingListActivity;
import com.renledex.dashou.newframe.modules.collect.XCollectGameActvity;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.ToWebViewActivity;
import com.renledex.dashou.ui.entity.UserMaker;
import com.renledex.dashou.ui.module.category.detail.CategoryBtDetailActivity;
import com.renledex.dashou.ui.module.download.DownloadListActivity;
import com.renledex.providers.DownloadUtils;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J11-J19, J46, J47: a game's page: detail, download, favourite, booking, servers, web game, comments. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1200dp")
public class GameTest {

    /**
     * Runs once for the whole class, before any activity is opened, since every page below
     * requests its content at creation.
     */
    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        // Runs after every test, so a user made or logged in by one test is never seen by the
        // next.
        UserMaker.quit();
    }

    /** The game's page once its detail has come (its tabs are built from it). */
    static XGameDetailActivity detail(String id) {
        // The id travels as the string extra "game_id"; every caller passes a numeric string such
        // as "1" or "8".
        XGameDetailActivity a = Host.open(XGameDetailActivity.class, "game_id", id);
        Host.shows(a, "详情");
        return a;
    }

    @Test
    public void theDetailPageShowsTheGameItsGiftsAndItsTabs() {
        XGameDetailActivity a = detail("1");
        String shown = Host.shows(a, "星海征途", "驾驶星舰，在无尽星海中探索与征战。", "大小：86.5M",
                "星海征途新手礼包", "详情\n礼包\n资讯\n评论", "仙侠", "20玥玖币");
        // Host.shows returns the page's text as it checked it, which is reused here and by the
        // assertion below.
        Host.noPlaceholder(shown);
        // the reply bar stays hidden until a reply is opened
        assertFalse(shown, shown.contains("发送"));
        // a tag lists the games with that tag (not its category's)
        Host.clickText(a, "仙侠");
        // Host.follow picks up the activity the tag click started; the check passes only if 龙域传说
        // is absent from it.
        assertFalse(Host.shows(Host.follow(), "仙侠", "星海征途").contains("龙域传说"));
    }

    @Test
    public void downloadTheGameFromItsDetailPage() {
        // Granted before the page opens, because the download writes its file under the download
        // folder checked below.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XGameDetailActivity a = detail("7");
        Host.shows(a, "立即下载");
        // the download row's states as the provider changes it: status (190 waiting, 192 running,
        // 200 done) and bytes so far
        final List<String> states = new CopyOnWriteArrayList<>();
        // A one-element array because the anonymous observer can capture only effectively final
        // locals; the observer writes the row's file path into it.
        final String[] file = new String[1];
        final ContentResolver resolver = a.getContentResolver();
        // Registered with descendants set to true, so changes to any row under DownloadUtils.URI
        // notify it, not only changes to the root URI.
        resolver.registerContentObserver(DownloadUtils.URI, true, new ContentObserver(null) {
            @Override
            public void onChange(boolean selfChange) {
                // Reads just the row for game 7, with status, bytes so far and file path in that
                // column order.
                Cursor c = resolver.query(DownloadUtils.URI, new String[]{"status", "current_bytes", "_data"}, "game_id = ?", new String[]{"7"}, null);
                // A state is recorded only when it differs from the last one recorded, so repeated
                // notifications at the same progress give one entry; for example, two changes both
                // at 192/0 leave a single "192/0". If the row is gone, moveToFirst fails and
                // nothing is recorded.
                if (c.moveToFirst() && (states.isEmpty() || !states.get(states.size() - 1).equals(c.getInt(0) + "/" + c.getLong(1)))) {
                    states.add(c.getInt(0) + "/" + c.getLong(1));
                    file[0] = c.getString(2);
                }
                // Closed on every notification, whether or not a state was added.
                c.close();
            }
        });
        // Looked up before the click, so the wait below can read the same view as the download
        // moves on.
        TextView status = (TextView) a.findViewById(R.id.download_status_text);
        a.findViewById(R.id.download_view).performClick();
        // The button text changing to 安装 is the page's own sign that the file is complete.
        Host.until("the finished download on the game's page", () -> "安装".equals(status.getText().toString()));
        File apk = new File(file[0]);
        // The file must exist with a non-zero length, not just be named in the row.
        assertTrue(file[0], file[0].endsWith("/download/dashou/极速飞车.apk") && apk.length() > 0);
        // The last state must match the file on disk: for a 1024-byte file the final entry is
        // "200/1024".
        assertTrue(states.toString(), states.get(0).startsWith("190/") && states.contains("192/0")
                && states.get(states.size() - 1).equals("200/" + apk.length()));
        // DownloadReceive was told: it keeps the finished download's uri
        Host.until("the completion", () -> SPUtils.getStringPreference(a, "dashou_default", "is_download_success", "")
                .contains(DownloadUtils.URI.getAuthority()));
        DownloadListActivity list = Host.start(new Intent(a, DownloadListActivity.class));
        // The list row shows name, size in bytes with a B suffix, and 安装, separated by newlines in
        // the collected text.
        Host.until("the download list", () -> Host.texts(list.getWindow().getDecorView()).contains("极速飞车\n" + apk.length() + " B\n安装\n"));
        // deleting the only download (its row opens expanded) empties the list
        Host.shown(list.getWindow().getDecorView(), R.id.download_delete_view).performClick();
        // Confirms the delete dialog; without this click the row would stay and the empty-list
        // text would never show.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        assertFalse(Host.shows(list, "无下载任务和记录").contains("极速飞车"));
    }

    @Test
    public void favouriteAGameAndFindItInMyFavourites() {
        // Favouriting needs a logged-in user, so a fresh account is made first.
        AccountTest.newAccount();
        XGameDetailActivity a = detail("3");
        ((Toolbar) a.findViewById(R.id.toolbar)).getMenu().performIdentifierAction(R.id.action_collect, 0);
        // Any toast counts as the server's answer; its wording is not checked.
        Host.until("the favourite", () -> ShadowToast.getTextOfLatestToast() != null);
        Host.shows(Host.open(XCollectGameActvity.class), "暗影骑士");
    }

    @Test
    public void bookAnUnreleasedGameAndFindItInMyBookings() {
        AccountTest.newAccount();
        XGameDetailActivity a = detail("6");
        // Kept as a reference, because the wait below reads its text again on every pass.
        TextView book = (TextView) a.findViewById(R.id.booking_game_btn);
        Host.shows(a, "预 约");
        // the foot is laid out again once 详情 has set its button: the button, no blank band
        Host.run(500);
        // The button must have a height and fill the foot exactly; a foot taller than its button
        // fails here.
        assertTrue(book.getHeight() + " in " + a.findViewById(R.id.bottom_view).getHeight(), book.getHeight() > 0 && book.getHeight() == a.findViewById(R.id.bottom_view).getHeight());
        // The condition is evaluated repeatedly: each pass taps only while the button still reads
        // 预 约 and then lets a second of work run, so a first tap that only fetches the phone is
        // followed by a second tap that books.
        Host.until("the booking", () -> {
            if ("预 约".equals(book.getText().toString())) {
                Host.clickText(a, "预 约"); // a tap before the user's phone has come only fetches it
                Host.run(1000);
            }
            return "已预约".equals(book.getText().toString());
        });
        // The booking list is opened afresh, so it reflects the server's state rather than the
        // detail page's.
        Host.shows(Host.open(XMyBookingListActivity.class), "龙域传说");
        // nor does the older detail page offer it for download
        assertFalse(Host.shows(Host.open(CategoryBtDetailActivity.class, "game_id", "6"), "龙域传说").contains("下载"));
    }

    @Test
    public void theServerScheduleListsTheGamesServers() {
        // The game id goes under the activity's own GAME_ID key; 02-01 is one of the schedule's
        // shown dates.
        Host.shows(Host.open(XDetailServiceActivity.class, XDetailServiceActivity.GAME_ID, "1"), "星海1服", "星海2服", "02-01");
    }

    @Test
    public void aWebGameOpensItsPage() {
        // Logs in an existing account rather than making a new one.
        AccountTest.logIn("13800000001", "abc123");
        XGameDetailActivity a = detail("2");
        // Visiting 评论 and coming back checks that 详情 still has its 开始玩 button after a tab switch.
        Host.clickText(a, "评论");
        Host.clickText(a, "详情"); // back on 详情 it still offers 开始玩
        Host.clickText(a, "开始玩");
        // The web page's start is only recorded, so the intent is read back from the application
        // rather than from a visible page.
        Intent web = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        assertEquals(ToWebViewActivity.class.getName(), web.getComponent().getClassName());
        // Only the URL's end is compared, so the check holds whatever host the server runs on.
        assertTrue(web.getStringExtra("url").endsWith("/files/h5/xiaoxiao.html"));
    }

    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void likeAComment() {
        AccountTest.newAccount();
        XGameDetailActivity a = detail("1");
        Host.clickText(a, "评论");
        Host.shows(a, "画面很棒，舰队玩法有意思！");
        String likes = "画面很棒，舰队玩法有意思！";
        // Likes the first comment whose like view is on screen.
        Host.shown(a.getWindow().getDecorView(), R.id.praise_view).performClick();
        // the liked comment counts one more like: 5 -> 6
        Host.shows(a, "2025-03-02 12:00\n6\n" + likes);
        // on a phone the comment stays on screen above the reply bar that tapping it opens
        Host.clickText(a, likes);
        // The reply bar is looked up by id; the comment text is the first expand_text_view that is
        // shown.
        View bar = a.findViewById(R.id.comment_sub_view), text = Host.shown(a.getWindow().getDecorView(), R.id.expand_text_view);
        Host.until("the reply bar", () -> bar.getHeight() > 0);
        int[] barAt = new int[2], textAt = new int[2];
        bar.getLocationOnScreen(barAt);
        text.getLocationOnScreen(textAt);
        // The comment's top must be on screen and its bottom at or above the bar's top; touching
        // is allowed, overlapping is not.
        assertTrue(textAt[1] + "+" + text.getHeight() + " over " + barAt[1], textAt[1] > 0 && textAt[1] + text.getHeight() <= barAt[1]);
    }

    @Test
    public void theHotCommentsShowThoughTheyComeAfterTheNewest() {
        // the hot group answers a second after the newest comments
        AppClient.mRetrofit = AppClient.retrofit().newBuilder().client(AppClient.getOkHttpClient().newBuilder().addInterceptor(c -> {
            // Only requests whose path ends in ThumbsComment are held for a second; all other
            // requests go through at once.
            if (c.request().url().encodedPath().endsWith("ThumbsComment")) {
                Host.sleep(1000);
            }
            return c.proceed(c.request());
        }).build()).build();
        // The test is in a try block so that the reset below runs even when a check fails.
        try {
            XGameDetailActivity a = detail("1");
            Host.clickText(a, "评论");
            Host.shows(a, "最新评论");
            Host.shows(a, "热门评论");
        } finally {
            // Setting the field to null removes the delaying client for later tests.
            AppClient.mRetrofit = null;
        }
    }

    @Test
    public void writeARatedCommentThatTheGameThenShows() {
        AccountTest.newAccount();
        // Game 8 starts with no comments and no articles.
        XGameDetailActivity none = detail("8");
        Host.clickText(none, "评论");
        Host.shows(none, "还没有人评论~~"); // no comments yet: the empty state
        // on screen as the tab opens, though the pager reaches below the screen under the open header
        View hint = none.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof XDetailCommentFragment).findFirst().get().getView().findViewById(R.id.com_no_results_view);
        int[] at = new int[2];
        // Waits for layout first; before it, the hint's height is 0 and its position means
        // nothing.
        Host.until("the hint laid out", () -> hint.getHeight() > 0);
        hint.getLocationOnScreen(at);
        // The hint's bottom must lie within the window's height, not just within the pager.
        assertTrue(at[1] + "+" + hint.getHeight(), at[1] + hint.getHeight() <= none.getWindow().getDecorView().getHeight());
        Host.clickText(none, "资讯");
        Host.shows(none, "暂无资讯"); // nor articles, by its id or its title
        // The comment screen takes the game id and title as string extras.
        XCommentActivity c = Host.open(XCommentActivity.class, "GAME_ID", "8", "TITLE", "塔防守卫");
        ((RatingBar) c.findViewById(R.id.score_bar)).setRating(4);
        // Sending with a rating but an empty text must not post; it sets an error on the field
        // instead.
        c.findViewById(R.id.send_btn).performClick();
        assertEquals("请输入评论内容", ((EditText) c.findViewById(R.id.edit_text)).getError().toString());
        ((EditText) c.findViewById(R.id.edit_text)).setText("塔很多，很耐玩");
        c.findViewById(R.id.send_btn).performClick();
        // The screen finishes only after the post succeeds, and must return RESULT_OK.
        Host.until("the posted comment", c::isFinishing);
        assertEquals(Activity.RESULT_OK, shadowOf(c).getResultCode());
        // A new detail page is opened so the comment comes from the server, not from the earlier
        // page.
        XGameDetailActivity a = detail("8");
        Host.clickText(a, "评论");
        Host.shows(a, "塔很多，很耐玩");
        // four stars are 8 on the comment rows' scale of 10
        assertEquals(8, ((RatingBar) Host.shown(a.getWindow().getDecorView(), R.id.ratingBar)).getProgress());
    }
}
