/*
 * Checks SearchMainActivity across its pager. A keyword shows games on page 0, gifts on page 1 and
 * videos on page 3. A new keyword that is typed and submitted must replace, not add to, what each
 * page showed. The first test also follows a mini game's button to XGameDetailActivity and opens
 * SearchHuodongActivity. The second test repeats the new-keyword check inside the gift and video
 * fragments themselves.
 */
package com.renledex.dashou.ui.module.search;

import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.widget.EditText;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.search.XSearchVideoFragment;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.SearchHuodongActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

/** J6 (old UI job 8): searching by keyword, the game tab and the other tabs. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class SearchTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void aKeywordFindsGamesGiftsAndVideos() {
        // Opening with the KEYWORD extra runs the first search at once; the results below appear
        // without any typing or tap.
        SearchMainActivity a = Host.open(SearchMainActivity.class, SearchMainActivity.KEYWORD, "星海");
        // a game with an APK is downloaded, not played on the web
        Host.noPlaceholder(Host.shows(a, "星海征途\n角色扮演 | 86.5M | 人气:125800", "下载"));
        // the other result pages, swiped to: 礼包, 视频
        ViewPager pages = (ViewPager) a.findViewById(R.id.viewPager);
        // Pager index 1 holds gifts and index 3 holds videos; the loop in the next test uses the
        // same indexes.
        pages.setCurrentItem(1);
        Host.shows(a, "星海征途新手礼包");
        pages.setCurrentItem(3);
        Host.shows(a, "星海征途实机演示");
        // to 资讯 and back: the game page, made again by the pager, still shows its results
        pages.setCurrentItem(4, false);
        pages.setCurrentItem(0);
        Host.shows(a, "星海征途\n角色扮演 | 86.5M | 人气:125800");
        // a new keyword that finds no game leaves none of the earlier ones
        ((EditText) a.findViewById(R.id.search_editText)).setText("无此游戏");
        a.findViewById(R.id.search_btn).performClick();
        // Host.shows returns the text it found, which must hold 无搜索结果 and nothing of the 星海 game's
        // 角色扮演 line.
        assertFalse(Host.shows(a, "无搜索结果").contains("角色扮演"));
        // a mini game, which this screen can't start, has its button open the game's page
        ((EditText) a.findViewById(R.id.search_editText)).setText("星际");
        a.findViewById(R.id.search_btn).performClick();
        Host.shows(a, "星际方块");
        // The button is looked up in the whole window's view tree, not only in the activity's
        // content.
        Host.shown(a.getWindow().getDecorView(), R.id.download_view).performClick();
        assertEquals("9", Host.<XGameDetailActivity>follow().getIntent().getStringExtra("game_id"));
        // an older search screen (a game's 活动 button) sends the keyword it encoded itself
        Host.shows(Host.open(SearchHuodongActivity.class, "game_name", "星海征途"), "星海征途晒截图赢周边");
    }

    @Test
    public void aNewKeywordWithNoGiftsOrVideosLeavesNoneOfTheEarlier() {
        SearchMainActivity a = Host.open(SearchMainActivity.class, SearchMainActivity.KEYWORD, "星海");
        // the pages are made once the first one shows its results
        Host.shows(a, "星海征途\n角色扮演");
        ViewPager pages = (ViewPager) a.findViewById(R.id.viewPager);
        EditText box = (EditText) a.findViewById(R.id.search_editText);
        // Each row holds the pager index, the fragment class expected on that page, and a text
        // that only the 星海 search puts there.
        Object[][] tabs = {{1, SearchGiftFragment.class, "星海征途新手礼包"}, {3, XSearchVideoFragment.class, "星海征途实机演示"}};
        for (Object[] tab : tabs) {
            box.setText("星海");
            pages.setCurrentItem((Integer) tab[0]);
            Host.shows(a, (String) tab[2]);
            box.setText("无此游戏");
            a.findViewById(R.id.search_btn).performClick();
            // Picks the fragment by its exact class; get() throws if the manager holds no such
            // fragment, so the test fails at this line.
            Fragment f = a.getSupportFragmentManager().getFragments().stream().filter(g -> g.getClass() == tab[1]).findFirst().get();
            // Waits on that fragment's own view, so a 无搜索结果 shown on another page can't pass the
            // check.
            Host.until("no results on " + tab[1], () -> Host.texts(f.getView()).contains("无搜索结果"));
            assertFalse(Host.texts(f.getView()).contains((String) tab[2]));
        }
    }
}
