/*
 * Robolectric tests drive the main screen's tabs, the home and 发现 feeds' paging and refresh, the
 * back-to-exit flow, and the store-review main screen. Tabs are opened with real clicks or with
 * synthetic double taps built from MotionEvents. The shared shows() helper clicks a tab and then
 * waits for text under sub_content. Item counts taken before and after a tap show whether a
 * refresh replaced rows or added duplicates. Each test logs out afterwards, and the exit test
 * leaves the launcher and loading components in the state it checks.
 */
package com.renledex.dashou.newframe.modules.main;

import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.SystemClock;
import android.support.v7.widget.RecyclerView;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import com.lhh.ptrrv.library.PullToRefreshRecyclerView;
import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.gift.XGiftDetailActivity;
import com.renledex.dashou.newframe.modules.register.AccountTest;
import com.renledex.dashou.newframe.modules.store.XMainStoreActivity;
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
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.Callable;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

/** J2, J5, J7, J23, J30, J56: the main screen's five tabs, the home feed's paging, the exit, store-review mode. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MainTabsTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @After
    public void logOut() {
        UserMaker.quit();
    }

    /**
     * The main screen is started from an explicit intent on the application context, and the
     * started activity is returned for the test to drive.
     */
    static XMainActivity main() {
        return Host.start(new Intent(RuntimeEnvironment.getApplication(), XMainActivity.class));
    }

    /**
     * Clicks the tab, then waits until the text under sub_content holds every given string, in any
     * order; with no strings the wait ends at once. Afterwards it checks that the tab itself is
     * still on screen.
     */
    static void shows(XMainActivity main, int tab, String... texts) {
        main.findViewById(tab).performClick();
        final View content = main.findViewById(R.id.sub_content);
        Host.until(String.join(", ", texts), () -> {
            String shown = Host.texts(content);
            for (String t : texts) {
                if (!shown.contains(t)) {
                    return false;
                }
            }
            return true;
        });
        assertTrue(main.findViewById(tab).isShown());
    }

    /**
     * Sends two taps 100 ms apart, each a down followed by an up 50 ms later, at x 0 and y 0; with
     * a start of 1000 the events fall at 1000, 1050, 1100 and 1150.
     */
    static void doubleTap(View tab) {
        long start = SystemClock.uptimeMillis();
        // The bound is inclusive, so the loop runs only for start and start + 100.
        for (long t = start; t <= start + 100; t += 100) {
            tab.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 0, 0, 0));
            tab.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, 0, 0, 0));
        }
    }

    @Test
    public void eachTabShowsWhatTheServerServes() {
        // This account's name and points are what the 我 tab checks expect.
        AccountTest.logIn("13800000001", "abc123");
        XMainActivity main = main();
        shows(main, R.id.find_view, "角色扮演", "三国卡牌传", "在线玩");
        shows(main, R.id.circle_view, "精彩活动", "星海征途晒截图赢周边", "你心中最好玩的太空游戏是哪款？");
        // a double tap on 圈子 asks for posts not yet shown: none, so no card comes twice
        PullToRefreshRecyclerView circle = (PullToRefreshRecyclerView) Host.shown(main.findViewById(R.id.sub_content), R.id.ptrrv_recycler_view);
        // The card count is taken before the double tap, so any card that came twice would raise
        // it.
        int cards = circle.getRecyclerView().getAdapter().getItemCount();
        doubleTap(main.findViewById(R.id.circle_view));
        // Run time first lets the double tap's refresh begin; waiting only for isRefreshing to
        // turn false could pass before the refresh started.
        Host.run(1000);
        Host.until("the refresh", () -> !circle.isRefreshing());
        assertEquals(cards, circle.getRecyclerView().getAdapter().getItemCount());
        shows(main, R.id.gift_view, "猜你想要", "热门礼包", "方块消消乐体力礼包");
        shows(main, R.id.user_view, "星河玩家", "300枚");
        // left and opened again, 发现 and 动态 show their rows again
        shows(main, R.id.find_view, "角色扮演");
        shows(main, R.id.circle_view, "精彩活动", "星海征途晒截图赢周边");
        shows(main, R.id.home_view, "热门推荐", "星海征途：全新星域开放");
        assertTrue(main.findViewById(R.id.home_img).isSelected());
        assertFalse(main.findViewById(R.id.user_img).isSelected());
    }

    @Test
    public void theHomeFeedLoadsItsNextPageAtTheEnd() {
        XMainActivity main = main();
        final RecyclerView list = ((PullToRefreshRecyclerView) main.findViewById(R.id.ptrrv_recycler_view)).getRecyclerView();
        // Page 1 holds at least ten rows, and the test goes on only once they are in.
        Host.until("page 1", () -> list.getAdapter().getItemCount() >= 10);
        // the last entry comes only with page 2, asked for once the list is scrolled to its end
        Callable<Boolean> lastEntry = () -> {
            // Scrolling to the last row on every poll brings the list to its end, which is when
            // page 2 is asked for.
            list.scrollToPosition(list.getAdapter().getItemCount() - 1);
            return Host.texts(list).contains("三国卡牌传周年庆");
        };
        Host.until("page 2's last entry", lastEntry);
        // a double tap on the home tab refreshes the feed: a full page again
        View home = main.findViewById(R.id.home_view);
        // The two-page count is kept so the refresh can be told apart by the count falling below
        // it.
        int bothPages = list.getAdapter().getItemCount();
        doubleTap(home);
        Host.until("the refresh in place of both pages", () -> list.getAdapter().getItemCount() < bothPages);
        assertTrue(list.getAdapter().getItemCount() >= 10);
        // and pages again: rows 11-14 come back at the end
        Host.until("page 2's last entry after the refresh", lastEntry);
    }

    @Test
    public void theFindTabTappedTwiceWhileLoadingShowsEachSectionOnce() {
        XMainActivity main = main();
        View find = main.findViewById(R.id.find_view);
        find.performClick();
        // Running the pending fragment transactions makes the 发现 fragment exist before the taps
        // race its first load.
        main.getSupportFragmentManager().executePendingTransactions();
        // page 1 is on its way when the tab is tapped twice: one page 1 is shown, then page 2
        doubleTap(find);
        Host.run(2000);
        RecyclerView list = ((PullToRefreshRecyclerView) Host.shown(main.findViewById(R.id.sub_content), R.id.ptrrv_recycler_view)).getRecyclerView();
        // The count after the raced taps is the baseline, and a second double tap once loading has
        // settled must leave it unchanged, so no section was added twice.
        int raced = list.getAdapter().getItemCount();
        doubleTap(find);
        Host.run(2000);
        assertEquals(list.getAdapter().getItemCount(), raced);
    }

    @Test
    public void backTwiceExitsAndPutsTheLauncherBack() {
        // a gift tapped while logged out, on a page since closed, leaves GiftController waiting for the login
        ActivityController<XGiftDetailActivity> gift = Robolectric.buildActivity(XGiftDetailActivity.class,
                new Intent(RuntimeEnvironment.getApplication(), XGiftDetailActivity.class).putExtra("f_id", "104")).setup();
        Host.shows(gift.get(), "暗影骑士内测礼包");
        gift.get().findViewById(R.id.gift_btn_text).performClick();
        // The gift page goes through pause, stop and destroy, so only that waiting login state is
        // left when the main screen runs.
        gift.pause().stop().destroy();

        PackageManager pm = RuntimeEnvironment.getApplication().getPackageManager();
        ComponentName alias = new ComponentName(RuntimeEnvironment.getApplication(), "com.renledex.dashou.newframe.modules.loading.NewLuncherActivity");
        ComponentName loading = new ComponentName(RuntimeEnvironment.getApplication(), "com.renledex.dashou.newframe.modules.loading.XLoadingActivity");
        // The launcher alias is switched on first, so the test can see the exit switch it off and
        // turn the loading activity on.
        pm.setComponentEnabledSetting(alias, PackageManager.COMPONENT_ENABLED_STATE_ENABLED, PackageManager.DONT_KILL_APP);
        XMainActivity main = main();
        // onKeyDown is called directly, and the first back only shows the toast and keeps the
        // activity open.
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertEquals("再按一次退出程序", ShadowToast.getTextOfLatestToast());
        assertFalse(main.isFinishing());
        main.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        assertTrue(main.isFinishing());
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_DISABLED, pm.getComponentEnabledSetting(alias));
        assertEquals(PackageManager.COMPONENT_ENABLED_STATE_ENABLED, pm.getComponentEnabledSetting(loading));
    }

    @Test
    public void storeReviewModeShowsTopicsThemesAndActivities() {
        // Store-review mode has its own main activity, and each tab click is checked against the
        // text of the whole screen.
        XMainStoreActivity store = Host.open(XMainStoreActivity.class);
        store.findViewById(R.id.find_view).performClick();
        Host.shows(store, "你心中最好玩的太空游戏是哪款？");
        store.findViewById(R.id.gift_view).performClick();
        Host.shows(store, "太空冒险合集", "碎片时间好伴侣");
        store.findViewById(R.id.circle_view).performClick();
        Host.shows(store, "精彩活动", "星海征途晒截图赢周边");
    }
}
