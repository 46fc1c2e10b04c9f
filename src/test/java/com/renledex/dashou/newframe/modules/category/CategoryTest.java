/*
 * Opens category-area screens directly with open() and checks their texts as served by
 * StandInServer. The h1600dp qualifier gives a tall screen, so more rows lay out without
 * scrolling. The rank test goes on to a download and waits until the first row's button text turns
 * from 下载 to 安装.
 */
package com.renledex.dashou.newframe.modules.category;

import android.Manifest;
import android.widget.TextView;

import com.renledex.dashou.Host;
import com.renledex.dashou.R;
import com.renledex.dashou.newframe.modules.theme.XThemeDetailActivity;
import com.renledex.dashou.newframe.modules.theme.XThemeListActivity;
import com.renledex.dashou.ui.module.category.detail.CategoryBtListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

/** J8, J9, J10: rankings (and downloading from a rank row), a category's games, themes. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class CategoryTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void aRankRowOffersTheDownloadAndStartsIt() {
        // Granted before the screen opens, so the download can start without a permission prompt.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE);
        XRankTagActivity a = Host.open(XRankTagActivity.class);
        // "1\n星海征途" matches a rank number and a title as adjacent lines of the text dump.
        Host.shows(a, "热门榜", "新游榜", "期待榜", "1\n星海征途", "2\n暗影骑士");
        // the first row: a game not downloaded yet offers 下载; tapping it downloads the game
        TextView button = (TextView) Host.shown(a.getWindow().getDecorView(), R.id.roundProgress_text);
        assertEquals("下载", button.getText().toString());
        // The click goes to the first shown download_view, while the text is read from the first
        // shown roundProgress_text.
        Host.shown(a.getWindow().getDecorView(), R.id.download_view).performClick();
        // until's 30 s limit bounds how long the download may take.
        Host.until("the downloaded game", () -> "安装".equals(((TextView) Host.shown(a.getWindow().getDecorView(),
                R.id.roundProgress_text)).getText().toString()));
        Host.noPlaceholder(Host.texts(a.getWindow().getDecorView()));
    }

    @Test
    public void aCategoryListsItsGames() {
        // The category id and title are passed as extras; the title must appear among the screen's
        // texts.
        Host.shows(Host.open(XDetailCategoryActivity.class, XDetailCategoryActivity.KEY_ID, "1",
                XDetailCategoryActivity.KEY_TITLE, "角色扮演"), "角色扮演", "星海征途", "龙域传说");
    }

    @Test
    public void theBtListOffersOnlyGamesWithADownload() {
        // a web game (方块消消乐) has no download for the row's 下载 to start: the BT list leaves it out
        String shown = Host.shows(Host.open(CategoryBtListActivity.class), "星海征途", "暗影骑士");
        // Checked on the dump returned once both downloadable titles appear.
        assertFalse(shown, shown.contains("方块消消乐"));
    }

    @Test
    public void themesListAndOpenOne() {
        XThemeListActivity list = Host.open(XThemeListActivity.class);
        Host.shows(list, "太空冒险合集", "碎片时间好伴侣");
        // clickText climbs to the clickable row holding the title; follow starts the theme detail
        // that the row asks for.
        Host.clickText(list, "太空冒险合集");
        Host.shows(Host.follow(), "遨游星海的好游戏。", "星海征途", "暗影骑士", "极速飞车");
    }
}
