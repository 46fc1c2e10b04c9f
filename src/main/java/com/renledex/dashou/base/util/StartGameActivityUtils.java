/*
 * Routes a game to its player: gametype "2" goes to the CocosPlay runtime by gamekey, and every
 * other value goes to WebActivity with the game's URL and name. Both paths first record the game
 * through saveToDb, which the static saveDb flag can switch off for the whole process. The
 * convertToQq overloads copy list entries of other types into the QqesPlayBean these methods take,
 * so a game from any of those lists starts the same way.
 */
package com.renledex.dashou.base.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;

import com.cyledor.cocosplay.tiny.CocosPlayTiny;
import com.renledex.dashou.activity.WebActivity;
import com.renledex.dashou.ui.db.DBManager;
import com.renledex.dashou.ui.entity.GameAllBean;
import com.renledex.dashou.ui.entity.QqesPlay2Bean;
import com.renledex.dashou.ui.entity.QqesPlayBean;
import com.renledex.dashou.ui.fragment.game.model.HotData;

/**
 * Starts online (试玩) games: H5 games in the web page, Cocos games (gametype 2) in CocosPlay by
 * their gamekey. Played games go into the history of ui.db.DBManager ("玩过").
 */
public class StartGameActivityUtils {

    private static final String GAME_TYPE_COCOS = "2";

    /**
     * Static, so setSaveDb(false) stays in force for every later start until it is set back.
     */
    private static boolean saveDb = true;

    public static void setSaveDb(boolean save) {
        saveDb = save;
    }

    public static void jump2GamePlay(Context context, QqesPlayBean bean) {
        if (GAME_TYPE_COCOS.equals(bean.getGametype())) {
            // This path needs context to be an Activity; any other Context throws
            // ClassCastException.
            startCocosPlayAcitivtiy((Activity) context, bean);
            return;
        }
        saveToDb(context, bean);
        // The history entry is written before the page opens, so a game counts as played even if
        // the page fails to load.
        Intent intent = new Intent(context, WebActivity.class);
        intent.putExtra(WebActivity.URL_KEY, bean.getGame_url());
        intent.putExtra(WebActivity.URL_TITLE, bean.getGame_name());
        context.startActivity(intent);
    }

    public static void startCocosPlayAcitivtiy(Activity activity, QqesPlayBean bean) {
        saveToDb(activity, bean);
        // the shell is set up once (runtime paths, app id) before its load screen gets the runtime
        if (CocosPlayTiny.getContext() == null) {
            // The runtime is kept under the app's private files, in "cocosplay/".
            CocosPlayTiny.init(activity.getApplicationContext(), activity.getPackageName(), activity.getFilesDir() + "/cocosplay/");
        }
        CocosPlayTiny.runGame(activity, bean.getGamekey(), (Drawable) null, null);
    }

    private static void saveToDb(Context context, QqesPlayBean bean) {
        if (saveDb) {
            // A new DBManager each time, closed right after the add, so no connection stays open
            // between starts.
            DBManager manager = new DBManager(context);
            manager.add(bean);
            manager.closeDB();
        }
    }

    public static QqesPlayBean convertToQq(HotData data) {
        QqesPlayBean bean = new QqesPlayBean();
        bean.setLogo(data.getLogo());
        bean.setGame_type(data.getGame_type());
        bean.setStyle(data.getStyle());
        bean.setGame_visits(data.getGame_visits());
        bean.setGame_url(data.getGame_url());
        bean.setGame_id(data.getGame_id());
        bean.setType_name(data.getType_name());
        bean.setLabel(data.getLabel());
        bean.setGame_name(data.getGame_name());
        bean.setDetail_url(data.getDetail_url());
        bean.setGamekey(data.getGamekey());
        bean.setIsdownbackmusic(data.getIsdownbackmusic());
        // String.valueOf gives the text that jump2GamePlay compares with "2". gametype is separate
        // from game_type, which is copied unchanged.
        bean.setGametype(String.valueOf(data.getGametype()));
        return bean;
    }

    /**
     * Same field-by-field copy as the HotData form; a field added to QqesPlayBean must be added to
     * all three copies.
     */
    public static QqesPlayBean convertToQq(GameAllBean data) {
        QqesPlayBean bean = new QqesPlayBean();
        bean.setLogo(data.getLogo());
        bean.setGame_type(data.getGame_type());
        bean.setStyle(data.getStyle());
        bean.setGame_visits(data.getGame_visits());
        bean.setGame_url(data.getGame_url());
        bean.setGame_id(data.getGame_id());
        bean.setType_name(data.getType_name());
        bean.setLabel(data.getLabel());
        bean.setGame_name(data.getGame_name());
        bean.setDetail_url(data.getDetail_url());
        bean.setGamekey(data.getGamekey());
        bean.setIsdownbackmusic(data.getIsdownbackmusic());
        bean.setGametype(String.valueOf(data.getGametype()));
        return bean;
    }

    /**
     * Same copy for QqesPlay2Bean; anything not set here keeps QqesPlayBean's default.
     */
    public static QqesPlayBean convertToQq(QqesPlay2Bean data) {
        QqesPlayBean bean = new QqesPlayBean();
        bean.setLogo(data.getLogo());
        bean.setGame_type(data.getGame_type());
        bean.setStyle(data.getStyle());
        bean.setGame_visits(data.getGame_visits());
        bean.setGame_url(data.getGame_url());
        bean.setGame_id(data.getGame_id());
        bean.setType_name(data.getType_name());
        bean.setLabel(data.getLabel());
        bean.setGame_name(data.getGame_name());
        bean.setDetail_url(data.getDetail_url());
        bean.setGamekey(data.getGamekey());
        bean.setIsdownbackmusic(data.getIsdownbackmusic());
        bean.setGametype(String.valueOf(data.getGametype()));
        return bean;
    }
}
