/*
 * Central configuration for the app: constants, the paths of local config files, and the server
 * endpoint URLs the rest of the code reads as static fields. The endpoint URLs are not constants.
 * During class initialisation the static block calls logable, which joins host, an optional
 * "test/" segment and a route into every URL field. Later calls to logable rebuild all of them
 * together. host itself passes through server, so a system property can redirect every endpoint to
 * another server while each route stays the same.
 */
package com.renledex.dashou.base;

import android.content.Context;

import com.renledex.dashou.base.util.Log;

public class AppConf {

    /**
     * 接口正确返回代码
     */
    public static final int SUCCESS_CODE = 1;

    @Deprecated
    public static final int LIST_TYPE_AUTOSCORLL = 1;
    @Deprecated
    public static final int LIST_TYPE_RECOMMEND = 2;
    @Deprecated
    public static final int LIST_TYPE_MY = 3;
    @Deprecated
    public static final int LIST_TYPE_CONTENT = 4;
    @Deprecated
    public static final int LIST_TYPE_TEXT = 5;

    public static final String e = "ewbew";
    public static final String f = "dfsss";

    /**
     * The time units are in milliseconds, so MINUTE = 60 * 1000 = 60,000 and HOUR = 60 * 60,000 =
     * 3,600,000.
     */
    public static final long SECOND = 1000;
    public static final long MINUTE = 60 * SECOND;
    public static final long HOUR = 60 * MINUTE;

    /**
     * 用户id
     */
    public static final String UID = "uid";

    /**
     * 数据更新状态key
     */
    public static final String KEY = "key";

    public static final String CHECK_USER = "check_login";

    public static final String URL_KEY = "r";
    /**
     * Holds the same string as KEY, "key", so the two are interchangeable at the value level even
     * though they are separate fields.
     */
    public static final String URL_KEY_SET = "key";

    public static final String URL_KEY_CLIENTID = "clientId";
    public static final String URL_KEY_BIND_ALIAS = "bind_alias";
    public static final String URL_VERSION_SET = "app_version";
    public static final String URL_BTVERSION_SET = "APPVERSION";

    /**
     * API 地址
     */
    public static final String host = server("http://gift-api.example/");
    /**
     * Every URL field below is null until logable assigns it. The static block runs logable during
     * class initialisation, so any code that reaches these fields through AppConf already sees
     * them filled in. All of them change together whenever logable is called again.
     */
    public static String URL_LOGIN;
    public static String URL_OAUTH;
    public static String URL_OAUTH_2;
    public static String USER_SIGNIN;
    public static String USER_INFO;
    public static String TASK_INFO;
    public static String SYS_INFO;
    public static String START_SCREEN_PIC;
    public static String URL_GIFT_REGISTE;
    public static String URL_GIFT_BANNER;
    public static String URL_GAME_BANNER;
    public static String URL_GAME_BANNER_1;
    public static String SHORTCUT_URL;
    public static String URL_GIFT_HUODONG;
    public static String URL_GIFT_HUODONG_LIST;
    public static String URL_USER_HUODONG_LIST;
    public static String URL_USER_HUODONG_DETAIL;
    public static String URL_GAME_INFO;
    public static String URL_USER_COMMENT_DELETE;
    public static String URL_PRAISE;
    public static String URL_GIFT_DASHOU_NEW;
    public static String URL_GIFT_POST;
    public static String URL_GIFT_MY;
    public static String URL_GIFT_GUESS;
    public static String URL_GIFT_GUESS_KEY;
    public static String URL_GIFT_IMG;
    public static String URL_GIFT_LUXURY;
    public static String URL_GIFT_TODAY;
    public static String URL_GIFT_HOT;
    public static String URL_GIFT_NEW;
    public static String URL_GIFT_AD;
    public static String URL_GIFT_RELATE;
    public static String URL_GIFT_TO_ORDER;
    public static String URL_GIFT_CANCEL_ORDER;
    public static String URL_MODIFY_USER;
    public static String URL_NICK_NAME;

    public static String URL_SEARCH_GAME;
    public static String URL_SEARCH_GIFT;
    public static String URL_GIFT_DETAIL;
    public static String URL_GIFT_MYRESERVE;
    public static String URL_GIFT_MYBOX_QIANG;
    public static String URL_GIFT_MYBOX_QIANG_1;
    public static String URL_GIFT_MYBOX_QIANG_DEL;
    public static String URL_GIFT_MYBOX_TAO;
    public static String URL_GIFT_MYBOX_TAO_DEL;
    public static String URL_PIC_CODE;
    public static String URL_QIANG_CODE;
    public static String URL_DOWNLOAD_SCORE;
    public static String URL_FEEDBACK;
    public static String URL_GIFT_GAMELIST;
    public static String URL_CATEGORY;
    public static String URL_CATEGORY_DETAIL;
    public static String URL_GIFT_UPDATE;
    public static String URL_GAME_DOWNLIST;
    public static String URL_GAME_DOWNLIST_1;
    public static String URL_GAME_GIFT_LIST;
    public static String URL_GAME_SIMILAR_LIST;
    public static String URL_GIFT_TAOHAO;
    public static String URL_GIFT_QIANGHAO;
    public static String URL_GIFT_QIANGHAO_1;
    public static String URL_GIFT_QIANGHAO_1_1;
    public static String URL_GIFT_WISHES_ADD;
    public static String URL_GIFT_WISHES_DEL;
    public static String URL_GIFT_WISHES_LIST;
    public static String URL_TOKEN;
    public static String URL_USER_BIND_CODE;
    public static String URL_USER_BIND_CODE_1;
    public static String URL_USER_BIND;
    public static String URL_USER_BIND_1;
    public static String URL_USER_FINDPWD;
    public static String URL_USER_FINDPWD_1;
    public static String URL_USER_SETPWD;
    public static String URL_USER_SETPWD_1;
    public static String URL_MAKE_ENCRYPT;
    public static String URL_MAKE_ENCRYPT_1;
    public static String URL_ALL_GAME;
    public static String MESSAGES_LIST;
    public static String MESSAGES_DETAIL;
    public static String MESSAGES_DELETE;
    public static String MESSAGES_CONUT;
    public static String COMMENTS_REPLY;
    public static String FAVORITES_ADD;
    public static String FAVORITES_LIST;
    public static String FAVORITES_DELETE;
    public static String SUPPORTS_OPTIN;
    public static String GAME_GIFT_LIST;
    public static String GAME_GIFT_LIST_1;
    public static String BOOK;
    public static String QQES_PLAY;
    public static String QQES_PLAY1;
    public static String QQES_PLAY2;
    public static String GET_HOT;
    public static String GET_HOT_1;
    public static String GET_TODAY;
    public static String GET_VOUCHERS;
    public static String GET_VOUCHERS_DETAIL;
    public static String GET_VOUCHER;
    public static String MY_VOUCHERS;
    public static String SEARCH_GAME;


    //共享文件  记录APP接口时间
    public static final String SHAREPRE_APPS = "APPS";
    public static final String SHAREPRE_APPS_PERIOD = "APPS_PERIOD";
    /**
     * Evaluates to 1 * 1 * 60 * 60 = 3600 as an int. That is not on the same scale as the
     * millisecond HOUR (3,600,000), so convert before comparing it with those constants.
     */
    public static final int SHAREPRE_APPS_PERIOD_HOURS = 1 * 1 * 60 * 60;
    public static final String SHAREPRE_GAMES = "GAMES";
    public static final String SHAREPRE_GAMES_PERIOD = "GAMES_PERIOD";

    //共享文件  记录缓存清理周期
    public static final String SHAREPRE_CLEAR_CACHE = "CLEAR_PERIOD";
    /**
     * Evaluates to 24 * 2 * 60 * 60 = 172,800, twice SHAREPRE_APPS_PERIOD_HOURS times 24, and like
     * that field it is an int on a different scale from the millisecond constants.
     */
    public static final int SHAREPRE_CLEAR_CACHE_PERIOD = 24 * 2 * 60 * 60;

    public static final String SHAREPRE_TIPS_RELATE = "TIPS_RELATE";

    /**
     * A mutable flag that starts false; nothing in this class assigns it, so its value depends
     * entirely on other code writing it.
     */
    public static boolean isCocosAvailable;

    /**
     * With the system property dashou.server set (e.g. http://127.0.0.1:8089), turns
     * scheme://host/rest into <server>/host/rest, so each host keeps its own path space on that
     * server; without it the url is returned unchanged.
     */
    public static String server(String url) {
        // host calls this once, while AppConf is being initialised, and stores the result in a
        // final field. The property therefore has to be set before AppConf is first touched;
        // setting it afterwards does not move any endpoint.
        String server = System.getProperty("dashou.server");
        if (server == null || server.isEmpty()) {
            return url;
        }
        return server.replaceAll("/+$", "") + "/" + url.substring(url.indexOf("://") + 3);
    }

    /**
     * Each of these path helpers builds a new absolute path under the app's private files
     * directory from Context.getFilesDir. Code that reads and writes the same file must use the
     * same helper, because the file names are fixed strings spelled exactly as written here.
     */
    public static String getUserFileDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/user.conf";

    }

    public static String getModifyAvatarFileDirs(Context context) {
        // The file name is spelled "modidy_user.jpg"; keep this spelling, or an avatar already
        // saved under this name will no longer be found.
        return context.getFilesDir().getAbsolutePath() + "/modidy_user.jpg";
    }

    public static String getPraiseFileDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/praise.conf";
    }

    public static String getGamePraiseFileDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/game_praise.conf";
    }

    public static String getArticlePraiseFileDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/article_praise.conf";
    }

    public static String getLoadingDataDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/loading.conf";
    }

    public static String getOnlineTokenDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/onlinetoken.conf";
    }

    public static String getHeadTokenDirs(Context context) {
        return context.getFilesDir().getAbsolutePath() + "/head.conf";
    }


    /**
     * Starts from Log.isLoggable, and the static block below then sets it to the same value again
     * through logable. After that it holds whatever argument logable was last given.
     */
    private static boolean isTestApi = Log.isLoggable();

    /**
     * Not final, so it is not a compile-time constant; it is assigned in textual order during
     * class initialisation, before the static block that reads it.
     */
    private static String isTest = "test/";

    /**
     * Reports the mode used for the current URL fields, that is, the last argument passed to
     * logable.
     */
    public static boolean isTestApi() {
        return isTestApi;
    }

    static {
        // Java runs static initialisers in textual order. This block must stay below the
        // declarations of host, isTestApi and isTest; moved above them, logable would build every
        // URL from a null host or a null segment, producing strings that begin with "null".
        AppConf.logable(Log.isLoggable());
    }

    /**
     * The parameter has the same name as the field, so the AppConf. qualifier on the next line is
     * what actually stores the flag. Without it, the assignment would only overwrite the parameter
     * and isTestApi() would keep reporting the old mode.
     */
    public static void logable(boolean isTestApi) {
        AppConf.isTestApi = isTestApi;
        URL_LOGIN = host + (isTestApi ? isTest : "") + "user/newlogin";
        URL_OAUTH = host + (isTestApi ? isTest : "") + "user/oauth";
        URL_OAUTH_2 = host + (isTestApi ? isTest : "") + "threefs/user/oauth";
        USER_SIGNIN = host + (isTestApi ? isTest : "") + "api/user/signin";
        USER_INFO = host + (isTestApi ? isTest : "") + "api/user/userinfo";
        TASK_INFO = host + (isTestApi ? isTest : "") + "api/user/task";
        SYS_INFO = host + (isTestApi ? isTest : "") + "api/user/sysinfo";
        START_SCREEN_PIC = host + (isTestApi ? isTest : "") + "api/index/screen";
        URL_GIFT_REGISTE = host + (isTestApi ? isTest : "") + "api/user/register";
        URL_GIFT_BANNER = host + (isTestApi ? isTest : "") + "big/banner";
        URL_GAME_BANNER = host + (isTestApi ? isTest : "") + "big/gamebanner";
        // The "_1" fields, such as this one, URL_GIFT_MYBOX_QIANG_1 and URL_USER_BIND_1, point at
        // different routes from their unsuffixed partners. They are separate endpoints, not
        // aliases of them.
        URL_GAME_BANNER_1 = host + (isTestApi ? isTest : "") + "big/GameBannerNew";
        SHORTCUT_URL = host + (isTestApi ? isTest : "") + "api/znnet/createicon";
        //活动
        URL_GIFT_HUODONG = host + (isTestApi ? isTest : "") + "api/activities/index";
        //活动
        URL_GIFT_HUODONG_LIST = host + (isTestApi ? isTest : "") + "page/activities/index/";
        //活动
        URL_USER_HUODONG_LIST = host + (isTestApi ? isTest : "") + "api/activities/userindex";
        //活动
        URL_USER_HUODONG_DETAIL = host + (isTestApi ? isTest : "") + "api/activities/detail";
        //活动
        URL_GAME_INFO = host + (isTestApi ? isTest : "") + "api/znnet/ActiveGame";
        //删除评论
        URL_USER_COMMENT_DELETE = host + (isTestApi ? isTest : "") + "api/comments/delete";
        //悬赏中心图片
        URL_GIFT_POST = host + (isTestApi ? isTest : "") + "big/pos";
        //悬赏中心
        URL_GIFT_MY = host + (isTestApi ? isTest : "") + "big/my";
        //礼包选赛图片
        URL_GIFT_IMG = host + (isTestApi ? isTest : "") + "apinew/newgift/GetIndex";
        //礼包竞猜
        URL_GIFT_GUESS = host + (isTestApi ? isTest : "") + "apinew/newgift/GuessWant";
        //礼包竞猜口令
        URL_GIFT_GUESS_KEY = host + (isTestApi ? isTest : "") + "apinew/user/PutGame";
        //逗手大礼
        URL_GIFT_LUXURY = host + (isTestApi ? isTest : "") + "apinew/newgift/Luxury";
        //新版
        URL_GIFT_TODAY = host + (isTestApi ? isTest : "") + "apinew/newgift/Today";
        //新版
        URL_GIFT_HOT = host + (isTestApi ? isTest : "") + "apinew/newgift/Hot";
        //新版
        URL_GIFT_NEW = host + (isTestApi ? isTest : "") + "apinew/newgift/New";
        //广告
        URL_GIFT_AD = host + (isTestApi ? isTest : "") + "apinew/newgift/Banner";
        URL_TOKEN = host + (isTestApi ? isTest : "") + "apinew/tee/GetToken";
        // One of the few entries ending in "/"; the other is URL_GIFT_HUODONG_LIST. Anything added
        // to it starts directly as a new path segment.
        URL_GIFT_DASHOU_NEW = host + (isTestApi ? isTest : "") + "big/list/p/";
        URL_GIFT_RELATE = host + (isTestApi ? isTest : "") + "big/glist";
        URL_GIFT_TO_ORDER = host + (isTestApi ? isTest : "") + "bigac/ydlb";
        URL_GIFT_CANCEL_ORDER = host + (isTestApi ? isTest : "") + "bigac/ydlbcut";
        URL_SEARCH_GAME = host + (isTestApi ? isTest : "") + "big/gamesearch";
        // This URL already carries a query string, "?refresh=1", so any extra parameter added to
        // it must be joined with "&" rather than a second "?".
        URL_PIC_CODE = host + (isTestApi ? isTest : "") + "thrfour/user/captcha?refresh=1";
        // Also carries a query string, "?refresh", which is a bare parameter with no value. Extra
        // parameters must likewise be joined with "&".
        URL_QIANG_CODE = host + (isTestApi ? isTest : "") + "threefs/gift/captchas?refresh";
        URL_DOWNLOAD_SCORE = host + (isTestApi ? isTest : "") + "api/user/gamesouceadd";
        //点赞系统
        URL_PRAISE = host + (isTestApi ? isTest : "") + "api/comments/addsupports";
        // URL_MODIFY_USER posts to "edituserinfo" and URL_NICK_NAME reads from "getuserinfo". The
        // two are distinct routes even though both fields are about user details.
        URL_MODIFY_USER = host + (isTestApi ? isTest : "") + "api/user/edituserinfo";
        URL_NICK_NAME = host + (isTestApi ? isTest : "") + "api/user/getuserinfo";
        URL_SEARCH_GIFT = host + (isTestApi ? isTest : "") + "big/Fahaosearch";
        URL_GIFT_DETAIL = host + (isTestApi ? isTest : "") + "big/fahaodetail";
        URL_GIFT_MYRESERVE = host + (isTestApi ? isTest : "") + "user/myreserve";
        URL_GIFT_MYBOX_QIANG = host + (isTestApi ? isTest : "") + "user/myboxqiang";
        URL_GIFT_MYBOX_QIANG_1 = host + (isTestApi ? isTest : "") + "threefs/user/myboxqiang";
        URL_GIFT_MYBOX_QIANG_DEL = host + (isTestApi ? isTest : "") + "bigac/delqianghao";
        URL_GIFT_MYBOX_TAO = host + (isTestApi ? isTest : "") + "user/myboxtao";
        URL_GIFT_MYBOX_TAO_DEL = host + (isTestApi ? isTest : "") + "bigac/deltaohao";
        URL_FEEDBACK = host + (isTestApi ? isTest : "") + "big/feedback";
        URL_GIFT_GAMELIST = host + (isTestApi ? isTest : "") + "big/gamelist";
        URL_CATEGORY = host + (isTestApi ? isTest : "") + "api/Znnet/GetType";
        URL_CATEGORY_DETAIL = host + (isTestApi ? isTest : "") + "api/Znnet/GetTypeGame";
        // Despite its field name, this route is "system/index" and has no "big/" or "api/" prefix,
        // so the test segment produces "test/system/index".
        URL_GIFT_UPDATE = host + (isTestApi ? isTest : "") + "system/index";
        URL_GAME_DOWNLIST = host + (isTestApi ? isTest : "") + "big/gamedownlist";
        URL_GAME_DOWNLIST_1 = host + (isTestApi ? isTest : "") + "big/GameDownListNew";
        URL_GAME_GIFT_LIST = host + (isTestApi ? isTest : "") + "api/game/GetGameNewGift";
        URL_GAME_SIMILAR_LIST = host + (isTestApi ? isTest : "") + "api/game/GetSimilarGame";
        URL_GIFT_TAOHAO = host + (isTestApi ? isTest : "") + "user/taohao";
        // The route name ends in the digit 1 ("qianghao1"). URL_GIFT_QIANGHAO_1 and
        // URL_GIFT_QIANGHAO_1_1 below point at two further routes under "threefs/gift/".
        URL_GIFT_QIANGHAO = host + (isTestApi ? isTest : "") + "user/qianghao1";
        URL_GIFT_QIANGHAO_1 = host + (isTestApi ? isTest : "") + "threefs/gift/ischeckverify";
        URL_GIFT_QIANGHAO_1_1 = host + (isTestApi ? isTest : "") + "threefs/gift/qianghao";
        URL_GIFT_WISHES_ADD = host + (isTestApi ? isTest : "") + "big/wish";
        URL_GIFT_WISHES_DEL = host + (isTestApi ? isTest : "") + "big/wishdel";
        URL_GIFT_WISHES_LIST = host + (isTestApi ? isTest : "") + "big/wishlist";
        URL_USER_BIND_CODE = host + (isTestApi ? isTest : "") + "user/getbangdingcode";
        URL_USER_BIND_CODE_1 = host + (isTestApi ? isTest : "") + "threefs/user/mobilecode";
        URL_USER_BIND = host + (isTestApi ? isTest : "") + "user/bingding";
        URL_USER_BIND_1 = host + (isTestApi ? isTest : "") + "threefs/user/binding";
        //忘记密码
        URL_USER_FINDPWD = host + (isTestApi ? isTest : "") + "user/findpwd";
        //三方找回密码
        URL_USER_FINDPWD_1 = host + (isTestApi ? isTest : "") + "threefs/user/findpassword";
        // Unlike its "_1" partner under "threefs/user/", this route sits directly under "user/".
        URL_USER_SETPWD = host + (isTestApi ? isTest : "") + "user/setpwd";
        //三方重置密码
        URL_USER_SETPWD_1 = host + (isTestApi ? isTest : "") + "threefs/user/resetpassword";
        URL_MAKE_ENCRYPT = host + (isTestApi ? isTest : "") + "user/makeencrypt";
        URL_MAKE_ENCRYPT_1 = host + (isTestApi ? isTest : "") + "threefs/sys/getcarttoken";
        // The route keeps the capitalisation shown, and path casing here is passed to the server
        // unchanged, as with "api/Znnet/GetType" and "big/Fahaosearch" above.
        URL_ALL_GAME = host + (isTestApi ? isTest : "") + "big/allgame";

        MESSAGES_LIST = host + (isTestApi ? isTest : "") + "api/messages/messagesList";
        MESSAGES_DETAIL = host + (isTestApi ? isTest : "") + "api/messages/detail";

        MESSAGES_DELETE = host + (isTestApi ? isTest : "") + "api/messages/delete";

        // The field name is spelled CONUT; the route it points at is "messageCount".
        MESSAGES_CONUT = host + (isTestApi ? isTest : "") + "api/messages/messageCount";

        COMMENTS_REPLY = host + (isTestApi ? isTest : "") + "api/comments/create";

        FAVORITES_ADD = host + (isTestApi ? isTest : "") + "api/favorites/add";

        FAVORITES_LIST = host + (isTestApi ? isTest : "") + "api/favorites/favoritesList";

        FAVORITES_DELETE = host + (isTestApi ? isTest : "") + "api/favorites/delete";

        SUPPORTS_OPTIN = host + (isTestApi ? isTest : "") + "api/supports/optin";

        GAME_GIFT_LIST = host + (isTestApi ? isTest : "") + "api/game/list";

        GAME_GIFT_LIST_1 = host + (isTestApi ? isTest : "") + "api/game/indexlist";

        // Like the other GAME_GIFT_LIST entries, this route sits under "api/game/".
        BOOK = host + (isTestApi ? isTest : "") + "api/game/Strategy";
        //专区底部横条
        QQES_PLAY = host + (isTestApi ? isTest : "") + "api/game/qqesgame";
        //专区顶部横条
        QQES_PLAY2 = host + (isTestApi ? isTest : "") + "api/game/qqesgame2";
        //专区无插屏广告
        QQES_PLAY1 = host + (isTestApi ? isTest : "") + "api/game/Qqesgame1";

        // GET_HOT and GET_HOT_1 point at different routes, "big/gethot" and "big/IndexGetHot".
        GET_HOT = host + (isTestApi ? isTest : "") + "big/gethot";

        // This is the last group built by logable. Adding a new endpoint means declaring a field
        // above and assigning it in this method with the same host-plus-test-segment pattern, so
        // that it follows mode switches like the rest.
        GET_HOT_1 = host + (isTestApi ? isTest : "") + "big/IndexGetHot";
        //发布
        GET_TODAY = host + (isTestApi ? isTest : "") + "big/TodayPub";
        //领取列表
        GET_VOUCHERS = host + (isTestApi ? isTest : "") + "api/voucher/list";
        //领取详情
        GET_VOUCHERS_DETAIL = host + (isTestApi ? isTest : "") + "api/voucher/detail";
        //领取代金卷
        GET_VOUCHER = host + (isTestApi ? isTest : "") + "api/voucher/get";
        //我的代金卷
        MY_VOUCHERS = host + (isTestApi ? isTest : "") + "api/voucher/mylist";
        //搜索游戏 代金卷
        SEARCH_GAME = host + (isTestApi ? isTest : "") + "api/game/searchgame";
    }


}
