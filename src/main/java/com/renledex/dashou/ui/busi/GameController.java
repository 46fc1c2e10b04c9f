/*
 * Supplies game data either from a paged HTTP request or by splitting the comma-separated "GAMES"
 * preference into lists.
 */
package com.renledex.dashou.ui.busi;

import android.content.Context;
import android.text.TextUtils;

import com.renledex.dashou.base.AppConf;
import com.renledex.dashou.base.http.DasHttp;
import com.renledex.dashou.base.http.DasHttpCallBack;
import com.renledex.dashou.base.util.SharePreUtils;
import com.renledex.dashou.ui.entity.RelatedGame;

import java.util.ArrayList;

import org.kymjs.kjframe.http.HttpParams;

public class GameController {

    /**
     * Sends page and type as parameters; DasHttp.get receives the inverse of refresh as its third
     * argument, and results arrive through callback.
     */
    public static void fetchData(boolean refresh, String type, String page, DasHttpCallBack callback) {
        HttpParams param = new HttpParams();
        param.put("page", page);
        param.put("type", type);
        DasHttp.get(AppConf.URL_GIFT_GAMELIST, param, !refresh, callback);
    }

    /**
     * 游戏列表
     */
    private static ArrayList<RelatedGame> getArrayAllGames(Context mContext) {
        String strGames = SharePreUtils.getStringPreference(mContext, "GAMES");
        ArrayList<RelatedGame> listGames = new ArrayList<RelatedGame>();
        if (!TextUtils.isEmpty(strGames)) {
            // For "a,b" this yields RelatedGame("0","a") and RelatedGame("1","b"), so each id is
            // the position in the stored string.
            String [] arr = strGames.split(",");
            for (int i = 0; arr != null && i < arr.length; i++) {
                listGames.add(new RelatedGame("" + i, arr[i]));
            }
        }
        return listGames;
    }

    /**
     * 游戏列表
     */
    public static ArrayList<String> getStringsAllGames(Context mContext) {
        String strGames = SharePreUtils.getStringPreference(mContext, "GAMES");
        // A null or empty preference gives a new empty list rather than null; String.split drops
        // trailing empty pieces, so "a,b," gives two entries.
        if (!TextUtils.isEmpty(strGames)) {
            ArrayList<String> listGames = new ArrayList<String>();
            String [] arr = strGames.split(",");
            for (int i = 0; arr != null && i < arr.length; i++) {
                listGames.add(arr[i]);
            }
            return listGames;
        }
        return new ArrayList<String>();
    }
}
