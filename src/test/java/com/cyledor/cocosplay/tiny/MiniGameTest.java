/*
 * Runs under Robolectric after Host.server is called once for the class. It taps a game's title in
 * LineGameActivity, expects CocosPlayTinyDefaultLoadActivity to follow, and waits for it to
 * finish. It then checks the downloader's log, toasts, the runtime file, the played history and
 * the game's detail page.
 */
package com.cyledor.cocosplay.tiny;

import com.renledex.dashou.Host;
import com.renledex.dashou.newframe.modules.game.XGameDetailActivity;
import com.renledex.dashou.ui.db.DBManager;
import com.renledex.dashou.ui.module.online.LineGameActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SDK job 11/13: a Cocos game (gametype 2) tapped in the online games list goes to the mini-game
 * shell. The runtime is absent, so its load screen downloads it from the stand-in, installs and
 * loads it, and hands the game to it (the engine stand-in).
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "h1600dp")
public class MiniGameTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void startingAGameWithoutTheRuntimeDownloadsTheRuntimeFirst() {
        LineGameActivity from = Host.open(LineGameActivity.class);
        Host.shows(from, "星际方块");
        Host.clickText(from, "星际方块");

        CocosPlayTinyDefaultLoadActivity load = Host.follow();
        // The load screen turning to finishing is the signal awaited; the string describes that
        // event.
        Host.until("the runtime download's end", load::isFinishing);
        String log = ShadowLog.getLogsForTag("CocosPlaySDKDownloader").toString();
        // The log is the assertion message, so a failure prints what the downloader logged.
        assertTrue(log, log.contains("onStart download sdk") && log.contains("onSuccess") && !log.contains("onFailed"));
        // No toast was shown at all during the run.
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(new File(CocosPlayTiny.getCocosPlaySDKPath()).exists());
        // the game is in the played history all the same
        DBManager db = new DBManager(from);
        // On failure, the played list is printed as the message; the database is closed after the
        // check.
        assertTrue(db.query().toString(), db.query().stream().anyMatch(g -> "xingjifangkuai".equals(g.getGamekey())));
        db.closeDB();
        // its page offers no APK to download
        assertFalse(Host.shows(Host.open(XGameDetailActivity.class, "game_id", "9"), "暂未上线").contains("立即下载"));
    }
}
