/*
 * Exercises topic, column and comment screens against StandInServer, opening each with open() and
 * its id extras. Tests that post first create a signed-in account with AccountTest.newAccount, and
 * the @After method ends the session with UserMaker.quit so no login carries into the next test.
 * Where a screen starts another for a result, the test starts that activity itself and hands the
 * result back through the shadow.
 */
package com.renledex.dashou.newframe.modules.circle;

import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.column.XColumnDetailActivity;
import com.renledex.dashou.newframe.modules.game.XGameSubCommentActivity;
import com.renledex.dashou.newframe.modules.column.XColumnPlayActivity;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.ui.entity.UserMaker;

import org.junit.After;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** J21, J33, J34, J35: topics, joining one, video columns and their videos, a player comment. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CircleTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    @Test
    public void topicsListAndOpenOne() {
        XTopicOnlyListActivity list = Host.open(XTopicOnlyListActivity.class);
        Host.shows(list, "你心中最好玩的太空游戏是哪款？", "你玩过最上头的消除游戏");
        Host.clickText(list, "你心中最好玩的太空游戏是哪款？");
        // The wanted comment can lie below the first screenful, so lists are scrolled while
        // waiting.
        Host.showsScrolled(Host.follow(), "+参与话题", "当然是星海征途。");
    }

    @Test
    public void joinATopicWithAComment() {
        // Posting a comment needs a signed-in account.
        AccountTest.newAccount();
        XTopicDetailActivity a = Host.open(XTopicDetailActivity.class, XTopicDetailActivity.KEY_ID, "6",
                XTopicDetailActivity.KEY_TYPE, "1");
        Host.shows(a, "+参与话题");
        // the reply box's emoji button shows a panel; a tap types the emoji
        a.findViewById(R.id.add_emoji).performClick();
        Host.clickText(a, "👍");
        assertEquals("👍", ((EditText) a.findViewById(R.id.comment_sub_edit)).getText().toString());
        a.findViewById(R.id.comment_btn).performClick();
        // The comment button starts the writer for a result; getNextStartedActivityForResult takes
        // that intent, and the test starts the writer itself.
        ShadowActivity.IntentForResult asked = shadowOf(a).getNextStartedActivityForResult();
        XTopicCommentActivity write = Host.start(asked.intent);
        ((EditText) write.findViewById(R.id.edit_text)).setText("宝石消除最上头");
        write.findViewById(R.id.send_btn).performClick();
        // isFinishing turns true once the writer has sent the comment and called finish.
        Host.until("the posted comment", write::isFinishing);
        // Hands the writer's result code and data to the topic screen as the system would, so it
        // can show the new comment.
        shadowOf(a).receiveResult(asked.intent, shadowOf(write).getResultCode(), shadowOf(write).getResultIntent());
        Host.shows(a, "宝石消除最上头");
    }

    /**
     * The w360dp-h640dp qualifier replaces the class's h1600dp with a phone-sized screen.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void aColumnListsItsVideosAndAVideoPlays() {
        XColumnDetailActivity column = Host.open(XColumnDetailActivity.class, XColumnDetailActivity.ID_KEY, "1",
                XColumnDetailActivity.NAME_KEY, "星海攻略站");
        Host.shows(column, "星海征途的攻略与视频合集。", "星海征途实机演示");
        // tapping a video's cover, on a phone on screen below the header, plays it in place
        View cover = Host.shown(column.getWindow().getDecorView(), R.id.img_content_view);
        // getGlobalVisibleRect returns true only if part of the cover lies inside the window, so
        // the click lands on a visible cover.
        assertTrue(cover.getGlobalVisibleRect(new Rect()));
        cover.performClick();
        // The video box appears inside the column screen itself; no new activity is started.
        Host.until("the player", () -> Host.shown(column.getWindow().getDecorView(), R.id.app_video_box) != null);
        // The player screen is then opened on its own with id 3 to check its details.
        XColumnPlayActivity play = Host.open(XColumnPlayActivity.class, XColumnPlayActivity.KEY_ID, "3");
        Host.noPlaceholder(Host.shows(play, "星海征途实机演示", "8800次观看", "简介", "评论"));
        assertTrue(Host.shown(play.getWindow().getDecorView(), R.id.back_img_view) == null); // 返回 only after a failed load
    }

    @Test
    public void aReplyToAVideosCommentClosesTheReplyBar() {
        AccountTest.newAccount();
        XColumnPlayActivity play = Host.open(XColumnPlayActivity.class, XColumnPlayActivity.KEY_ID, "1");
        // The 评论 tab brings up the comments. Tapping one then addresses the reply to that comment.
        Host.clickText(play, "评论");
        Host.shows(play, "当然是星海征途。");
        Host.clickText(play, "当然是星海征途。");
        ((EditText) play.findViewById(R.id.comment_sub_edit)).setText("我也选星海征途");
        play.findViewById(R.id.comment_sub_send_btn).performClick();
        // An emptied edit box marks the reply as sent; the shown reply is then expected after a
        // full-width colon.
        Host.until("the reply sent", () -> ((EditText) play.findViewById(R.id.comment_sub_edit)).length() == 0);
        Host.shows(play, "：我也选星海征途");
        // sent, the reply bar closes: its send button has no comment to answer any more
        assertTrue(Host.shown(play.getWindow().getDecorView(), R.id.comment_sub_send_btn) == null);
    }

    @Test
    public void aPlayerCommentShowsItsGameAndReplies() {
        // Type 10 together with id 1 selects the comment; the test expects the game's name and the
        // reply among its texts.
        XPlayerCommentActivity a = Host.open(XPlayerCommentActivity.class, XPlayerCommentActivity.KEY_ID, "1",
                XPlayerCommentActivity.KEY_TYPE, "10");
        Host.shows(a, "画面很棒，舰队玩法有意思！", "星海征途", "同感，期待新星域。");
        Host.clickText(a, "同感，期待新星域。");
        XGameSubCommentActivity sub = Host.follow();
        // the reply bar sits below the replies, not in a blank half of the screen
        assertTrue(sub.findViewById(R.id.ptrrv_recycler_view).getHeight() > 2 * sub.findViewById(R.id.comment_sub_view).getHeight());
    }
}
