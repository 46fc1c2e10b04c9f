/*
 * Robolectric tests cover the 我 tab and the pages it reaches: sign-in, the unread marks, messages
 * and replies, wishes, comments, invites and collections. Most tests log in or make a new account
 * first, and each test ends with a logout. Layout checks compare a view's bounds with its icon or
 * with the visible screen. Dialog results are read from ShadowDialog's latest dialog. One test
 * switches between two accounts to check that an answer written by one reaches the other.
 */
package com.renledex.dashou.newframe.modules.main.user;

import android.content.Intent;
import android.graphics.Rect;
import android.view.View;
import android.widget.EditText;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.booking.XMyCommentListActivity;
import com.renledex.dashou.newframe.modules.booking.XMyInviteActivity;
import com.renledex.dashou.newframe.modules.collect.XMyCollectActivity;
import com.renledex.dashou.newframe.modules.main.XMainActivity;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.newframe.modules.user.XMyMsgActivity;
import com.renledex.dashou.ui.MsgSystemActivity;
import com.renledex.dashou.ui.MyOrdersActivity;
import com.renledex.dashou.ui.WishActivity;
import com.renledex.dashou.ui.entity.UserMaker;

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

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/** J3, J45, J48-J50, J55: the Me tab and what it opens: sign-in, unread badge, messages, comments, invite, collections. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MeTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    /**
     * The method's qualifiers give a phone-sized screen in place of the class's tall one, so the
     * rows of the 我 tab have to scroll.
     */
    @Test
    @Config(qualifiers = "w360dp-h640dp")
    public void signInForTodaysPoints() {
        AccountTest.newAccount();
        XMainActivity main = Host.open(XMainActivity.class);
        main.findViewById(R.id.user_view).performClick();
        Host.shows(main, "新玩家", "签到 >");
        // on a phone the rows scroll: 活动, the last, comes up whole above the tab bar
        View activities = main.findViewById(R.id.huodong_view);
        // requestRectangleOnScreen, with immediate set, scrolls the row's parents so that its
        // whole bounds come into view.
        activities.requestRectangleOnScreen(new Rect(0, 0, activities.getWidth(), activities.getHeight()), true);
        Rect shown = new Rect();
        // A visible rect as tall as the view means no part of it is clipped at the bottom.
        assertTrue(activities.getGlobalVisibleRect(shown) && shown.height() == activities.getHeight());
        Host.clickText(main, "签到 >");
        // The sign-in result comes in a dialog, so the wait reads the newest dialog's text for the
        // 5 points.
        Host.until("the sign-in", () -> ShadowDialog.getLatestDialog() != null
                && Host.texts(ShadowDialog.getLatestDialog().getWindow().getDecorView()).contains("签到成功！积分：5"));
        Host.shows(main, "已签", "5枚");
    }

    @Test
    public void theUnreadBadgeGoesOnceTheNoticesAreRead() {
        AccountTest.newAccount();
        // The main screen is built through a controller so that it can be paused and resumed at
        // the end.
        ActivityController<XMainActivity> c = Robolectric.buildActivity(XMainActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XMainActivity.class)).setup();
        View badge = c.get().findViewById(R.id.main_my_message_count);
        Host.until("the badge", () -> badge.getVisibility() == View.VISIBLE);
        View icon = c.get().findViewById(R.id.user_img);
        // The badge must be laid out, with a height above zero, and share the 我 icon's top and
        // right edges.
        Host.until("the badge on the 我 icon's top right corner", () -> badge.getHeight() > 0
                && badge.getTop() == icon.getTop() && badge.getRight() == icon.getRight());
        View circleMark = c.get().findViewById(R.id.circle_count_red_img);
        View circleIcon = c.get().findViewById(R.id.circle_img);
        Host.until("the 动态 mark on its icon's corner", () -> circleMark.isShown() && circleMark.getHeight() > 0
                && circleMark.getTop() == circleIcon.getTop() && circleMark.getRight() == circleIcon.getRight());
        Host.clickText(c.get(), "我");
        Host.until("the mark beside 我的消息", () -> {
            View mark = Host.shown(c.get().getWindow().getDecorView(), R.id.my_message_count_img);
            return mark != null && mark.getWidth() > 0;
        });
        XMyMsgActivity msg = Host.open(XMyMsgActivity.class);
        Host.shows(msg, "积分商城上新", "定制鼠标垫开放兑换。");
        // 回复 shows no reply bar until a reply is tapped
        Host.clickText(msg, "回复");
        // Tapping the 回复 tab by itself leaves no send button in the window.
        assertNull(Host.shown(msg.getWindow().getDecorView(), R.id.comment_sub_send_btn));
        // the system messages, with no 暂无消息 above them
        assertFalse(Host.shows(Host.open(MsgSystemActivity.class), "欢迎来到示例网", "礼包上新").contains("暂无消息"));
        // Pausing and resuming the main screen after the messages have been read is the point at
        // which the badge is expected to go.
        c.pause().resume();
        Host.until("no badge", () -> badge.getVisibility() == View.GONE);
    }

    @Test
    public void anAnswerToAReplyReachesTheOneAnswered() {
        // 追风少年 answers, in 我的消息 → 回复, 星河玩家's reply to his comment; 星河玩家 finds the answer there
        AccountTest.logIn("13800000002", "abc123");
        XMyMsgActivity msg = Host.open(XMyMsgActivity.class);
        Host.clickText(msg, "回复");
        Host.shows(msg, "同感，期待新星域。");
        Host.clickText(msg, "同感，期待新星域。");
        ((EditText) msg.findViewById(R.id.comment_sub_edit)).setText("新星域见");
        msg.findViewById(R.id.comment_sub_send_btn).performClick();
        // The send button leaving the window is taken as the sign that the answer has been sent.
        Host.until("the answer", () -> Host.shown(msg.getWindow().getDecorView(), R.id.comment_sub_send_btn) == null);
        // Logging out and back in as the account that was answered checks the answer from that
        // side.
        UserMaker.quit();
        AccountTest.logIn("13800000001", "abc123");
        XMyMsgActivity his = Host.open(XMyMsgActivity.class);
        Host.clickText(his, "回复");
        Host.shows(his, "新星域见", "我的评论：同感，期待新星域。");
    }

    @Test
    public void aWishMadeFromAnEmptyWishListShowsOnRetryAndGoesOnDelete() {
        AccountTest.newAccount();
        MyOrdersActivity orders = Host.open(MyOrdersActivity.class);
        Host.shows(orders, "抱歉,暂时没有许愿数据！");
        WishActivity wish = Host.open(WishActivity.class);
        ((EditText) wish.findViewById(R.id.content_text)).setText("想要星海征途礼包");
        wish.findViewById(R.id.feed_btn).performClick();
        Host.until("the wish", wish::isFinishing);
        // Clicking the empty-data text is the retry that loads the list again, now with the new
        // wish.
        Host.clickText(orders, "抱歉,暂时没有许愿数据！");
        assertFalse(Host.shows(orders, "想要星海征途礼包").contains("抱歉,暂时没有许愿数据！"));
        // its delete, confirmed, takes the row away
        Host.shown(orders.getWindow().getDecorView(), R.id.del_btn_rl).performClick();
        // The delete asks for confirmation in a dialog, and its ok button confirms it.
        ShadowDialog.getLatestDialog().findViewById(R.id.ok_btn).performClick();
        Host.until("the wish to go", () -> !Host.texts(orders.getWindow().getDecorView()).contains("想要星海征途礼包"));
    }

    @Test
    public void myCommentsInviteAndCollections() {
        AccountTest.logIn("13800000001", "abc123");
        Host.shows(Host.open(XMyCommentListActivity.class), "打击感一流。", "新版本不错。");
        Host.shows(Host.open(XMyInviteActivity.class), "邀请好友注册");
        Host.shows(Host.open(XMyCollectActivity.class), "游戏", "礼包", "活动");
    }
}
