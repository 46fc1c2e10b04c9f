package com.cyledor.cocosplay.tiny;

import android.app.Activity;

import com.renledex.dashou.Host;
import com.renledex.dashou.base.util.StartGameActivityUtils;
import com.renledex.dashou.ui.db.DBManager;
import com.renledex.dashou.ui.entity.QqesPlayBean;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

/**
 * SDK job 11/13: the mini-game shell asked to start a Cocos game (gametype 2). The runtime is
 * absent, so its load screen downloads it from the stand-in, installs and loads it, and hands the
 * game to it (the engine stand-in).
 */
@RunWith(RobolectricTestRunner.class)
public class MiniGameTest {

    @BeforeClass
    public static void server() {
        Host.server();
    }

    @Test
    public void startingAGameWithoutTheRuntimeDownloadsTheRuntimeFirst() {
        Activity from = Robolectric.buildActivity(Activity.class).setup().get();
        QqesPlayBean game = new QqesPlayBean();
        game.setGame_id("9001");
        game.setGame_name("星际方块");
        game.setGamekey("g9001");
        game.setGametype("2");
        StartGameActivityUtils.jump2GamePlay(from, game);

        CocosPlayTinyDefaultLoadActivity load = Host.follow();
        Host.until("the runtime download's end", load::isFinishing);
        String log = ShadowLog.getLogsForTag("CocosPlaySDKDownloader").toString();
        assertTrue(log, log.contains("onStart download sdk") && log.contains("onSuccess") && !log.contains("onFailed"));
        assertNull(ShadowToast.getTextOfLatestToast());
        assertTrue(new File(CocosPlayTiny.getCocosPlaySDKPath()).exists());
        // the game is in the played history all the same
        DBManager db = new DBManager(from);
        assertTrue(db.query().toString(), db.query().stream().anyMatch(g -> "g9001".equals(g.getGamekey())));
        db.closeDB();
    }
}
