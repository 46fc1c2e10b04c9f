/*
 * Holds compile-time string constants used as analytics ids, where each field's value, not its
 * name, is the id text. Because public static final String fields are inlined into the classes
 * that read them, a changed value takes effect in a caller only after that caller is recompiled.
 * The class has no methods or state beyond these constants.
 */
package com.renledex.dashou.base.util.statist;

/**
 * 友盟静态统计常量
 */

public class StatistConf {

    /**
     * This first group uses lowercase values identical to the field names. Java strings compare
     * case-sensitively, so share here and SHARE_QQ below are unrelated values.
     */
    public static final String game_label         = "game_label";
    public static final String theme              = "theme";
    public static final String article_recommend  = "article_recommend";
    public static final String game_download      = "game_download";
    public static final String game_download_channel = "game_download_channel";

    public static final String activities         = "activities";
    public static final String community          = "community";
    public static final String ranking_list_game  = "ranking_list_game";
    public static final String spring_activities_h5  = "spring_activities_h5";
    public static final String earn_coin          = "earn_coin";
    public static final String store              = "store";

    /**
     * share and topic_click close the lowercase values. From BOOT_FRAME on, values are uppercase
     * apart from a few mixed-case ones further down.
     */
    public static final String share              = "share";
    public static final String topic_click = "topic_click";


    public static final String BOOT_FRAME              = "BOOT_FRAME";
    /**
     * ACTIVITY_MAIN_ITEM holds the same text as SETTING_ABOUT_LINK, so an event sent with either
     * field carries one identical id and the two cannot be told apart by value.
     */
    public static final String ACTIVITY_MAIN_ITEM      = "SETTING_ABOUT_LINK";
    /**
     * The value repeats the field name letter for letter, so any change of spelling or case gives
     * a different id string.
     */
    public static final String NOTIFYCATION_OPEN      = "NOTIFYCATION_OPEN";

    public static final String LEFTMENU_ITEM_CLICK      = "LEFTMENU_ITEM_CLICK";//用户中心侧滑点击项
    public static final String UPDATE_APP_CONFIRM      = "UPDATE_APP_CONFIRM";//版本更新:立刻更新
    public static final String BIND_PHONE_DIALOG_OK      = "BIND_PHONE_DIALOG_OK";//绑定手机号弹窗  确定
    public static final String BIND_PHONE_DIALOG_CANCEL      = "BIND_PHONE_DIALOG_CANCEL";//绑定手机号弹窗  取消

    public static final String SEARCH_GAME_ITEM_CLICK  = "SEARCH_GAME_ITEM_CLICK";
    public static final String GIFTRELATE_ITEM_CLICK   = "GIFTRELATE_ITEM_CLICK";
    /**
     * The _DIRECT fields add a suffix to their base names and are separate ids, for example
     * GIFTRELATE_ITEM_CLICK and GIFTRELATE_ITEM_CLICK_DIRECT.
     */
    public static final String GIFTRELATE_ITEM_CLICK_DIRECT   = "GIFTRELATE_ITEM_CLICK_DIRECT";
    public static final String SEARCH_GIFT_ITEM_CLICK  = "SEARCH_GIFT_ITEM_CLICK";
    public static final String SEARCH_GIFT_ITEM_CLICK_DIRECT  = "SEARCH_GIFT_ITEM_CLICK_DIRECT";
    public static final String GAME_CHANNEL_ITEM_CLICK  = "GAME_CHANNEL_ITEM_CLICK";
    public static final String GAME_CHANNEL_DOWNLOAD_CLICK  = "GAME_CHANNEL_DOWNLOAD_CLICK";
    public static final String SETTING_RESET_PASSWORD  = "SETTING_RESET_PASSWORD";//修改密码

    //推广包
    public static final String PACKAGE_HOME_PAGE_GUESS  = "PACKAGE_HOME_PAGE_GUESS";//推广包首页  猜你喜欢
    public static final String PACKAGE_HOME_PAGE_HOT    = "PACKAGE_HOME_PAGE_HOT";//推广包首页  热门游戏
    /**
     * PACKAGE_HOME_MIDDLE_CAROUSEL lacks the PAGE part its neighbours have, and because the value
     * follows the field name exactly, its id differs in the same way.
     */
    public static final String PACKAGE_HOME_MIDDLE_CAROUSEL = "PACKAGE_HOME_MIDDLE_CAROUSEL";
    public static final String PACKAGE_HOME_PAGE_MIDDLE_TOP = "PACKAGE_HOME_PAGE_MIDDLE_TOP";
    public static final String PACKAGE_HOME_PAGE_NEW = "PACKAGE_HOME_PAGE_NEW";
    public static final String PACKAGE_HOME_PAGE_SOLE = "PACKAGE_HOME_PAGE_SOLE";

   /**
    * DETAIL_BTN_QIANG, DETAIL_BTN_COPY_CODE and DETAIL_BTN_TAO form a group of three detail-button
    * ids whose values equal their names.
    */
   public static final String DETAIL_BTN_QIANG = "DETAIL_BTN_QIANG";
    public static final String DETAIL_BTN_COPY_CODE = "DETAIL_BTN_COPY_CODE";
    public static final String DETAIL_BTN_TAO = "DETAIL_BTN_TAO";

    //引导礼包
    public static final String GIFT_BENEFIT = "GIFT_BENEFIT";//引导礼包

    public static final String INTEGRALE_EXPLAIN = "INTEGRALE_EXPLAIN";//积分说明

    /**
     * The value drops the GIFTRELATE_LIST_ prefix, so reports show TAO_QIANG_SELECT, not the field
     * name, and a search by field name text will not match it.
     */
    public static final String GIFTRELATE_LIST_TAO_QIANG_SELECT = "TAO_QIANG_SELECT";
    /**
     * The same pattern applies here: the id is TIME_STAR_SELECT, which is shorter than the field
     * name.
     */
    public static final String GIFTRELATE_LIST_TIME_STAR_SELECT = "TIME_STAR_SELECT";
    /**
     * From here the GIFTRELATE_LIST_ and GIFTRELATE_ values again match their field names.
     */
    public static final String GIFTRELATE_LIST_CHANNEL_SELECT = "GIFTRELATE_LIST_CHANNEL_SELECT";//渠道筛选
    public static final String GIFTRELATE_LIST_WISH = "GIFTRELATE_LIST_WISH";
    public static final String GIFTRELATE_LIST_GAME_DETAIL = "GIFTRELATE_LIST_GAME_DETAIL";//游戏跳转
    public static final String GIFTRELATE_HUODONG = "GIFTRELATE_HUODONG";//礼包活动点击
    public static final String GIFTRELATE_FOLLOW = "GIFTRELATE_FOLLOW";//我关注的礼包

    /**
     * The nine TAB_ constants share a prefix by naming only, and each is a separate id.
     */
    public static final String TAB_USER_CENTER = "TAB_USER_CENTER";
    public static final String TAB_GIFT = "TAB_GIFT";//礼包
    public static final String TAB_GAME = "TAB_GAME";//游戏
    public static final String TAB_RAIDERS = "TAB_RAIDERS";
    public static final String TAB_VIDEO = "TAB_VIDEO";//视频
    public static final String TAB_BOOK = "TAB_BOOK";//书籍
    public static final String TAB_CLASSIFICATION = "TAB_CLASSIFICATION";//分类
    public static final String TAB_HUODONG = "TAB_HUODONG";//活动
    public static final String TAB_ACTIVITY_TOP_AD = "TAB_ACTIVITY_TOP_AD";

    //积分任务
    public static final String MISSION_INVITE = "MISSION_INVITE";
    public static final String MISSION_SIGNIN = "MISSION_SIGNIN";

    //分享
    public static final String SHARE_QQ = "SHARE_QQ";
    public static final String SHARE_WX = "SHARE_WX";//微信分享
    public static final String SHARE_WXPY = "SHARE_WXPY";//微信朋友圈
    public static final String SHARE_SINA = "SHARE_SINA";//新浪分享

    /**
     * The value of MISSION_ACTIVITY carries an extra _INVITE, so it differs from both its field
     * name and MISSION_INVITE above.
     */
    public static final String MISSION_ACTIVITY = "MISSION_ACTIVITY_INVITE";

    public static final String FIRST_BENEFIT = "FIRST_BENEFIT";

    /**
     * There are six MYBOX_LIST ids, TAO and QIANG variants of COPY, MORE and DEL, and each is a
     * distinct value.
     */
    public static final String MYBOX_LIST_TAO_COPY = "MYBOX_LIST_TAO_COPY";
    public static final String MYBOX_LIST_QIANG_COPY = "MYBOX_LIST_QIANG_COPY";
    public static final String MYBOX_LIST_TAO_MORE = "MYBOX_LIST_TAO_MORE";
    public static final String MYBOX_LIST_QIANG_MORE = "MYBOX_LIST_QIANG_MORE";
    public static final String MYBOX_LIST_TAO_DEL = "MYBOX_LIST_TAO_DEL";
    public static final String MYBOX_LIST_QIANG_DEL = "MYBOX_LIST_QIANG_DEL";

    //微信登录
    public static final String LOGIN_WX = "LOGIN_WX";
    //QQ登录
    public static final String LOGIN_QQ = "LOGIN_QQ";
    //微博登录
    public static final String LOGIN_SINA = "LOGIN_SINA";

    public static final String CATEGORY_LIST_GAME = "CATEGORY_LIST_GAME";

    /**
     * Boutique_game and Boutique_game_a are mixed case in both name and value, and the second is a
     * separate id, not a variant of the first.
     */
    public static final String Boutique_game = "Boutique_game";
    public static final String Boutique_game_a = "Boutique_game_a";

    public static final String Game_found = "Game_found";//发现

    public static final String GAME_PLAY = "GAME_PLAY";

    /**
     * GAME_SEARCH and SEARCH_GAMELIST_ACTION further down are distinct values despite their
     * similar wording.
     */
    public static final String GAME_SEARCH = "GAME_SEARCH";

    /**
     * Push_Click is mixed case, and PUSH_MESSAGE below is a different id.
     */
    public static final String Push_Click = "Push_Click";

    public static final String UPDATE_APP_CANCEL = "UPDATE_APP_CANCEL";//版本更新:取消

    public static final String INVITE_FRIEND = "INVITE_FRIEND";//邀请好友

    public static final String PUSH_MESSAGE = "PUSH_MESSAGE";//推送消息

    public static final String GAME_CENTER_ITEM_NEW = "GAME_CENTER_ITEM_NEW";//游戏中心最新游戏
    public static final String GAME_CENTER_ITEM_HOT = "GAME_CENTER_ITEM_HOT";//游戏中心热门游戏
    public static final String GAME_CENTER_ITEM_RECOMMEND = "GAME_CENTER_ITEM_RECOMMEND";//游戏中心推荐游戏

    /**
     * MAIN_LIST_AUTO_SCORLL and MAIN_HDLIST_AUTO_SCORLL keep their spelling inside the value, so
     * code that compares against these ids must use exactly that text.
     */
    public static final String MAIN_LIST_AUTO_SCORLL = "MAIN_LIST_AUTO_SCORLL";//上滑翻页

    public static final String MAIN_HDLIST_AUTO_SCORLL = "MAIN_HDLIST_AUTO_SCORLL";//上滑翻页_活动

    public static final String ACTIVITY_DETAIL_CLICK = "ACTIVITY_DETAIL_CLICK";//活动详情：点赞

    public static final String ACTIVITY_DETAIL_COLLECT = "ACTIVITY_DETAIL_COLLECT";//活动详情：收藏

    public static final String ACTIVITY_DETAIL_DEL_REPLY = "ACTIVITY_DETAIL_DEL_REPLY";//活动详情，删除评论

    public static final String ACTIVITY_DETAIL_ONLYME = "ACTIVITY_DETAIL_ONLYME";//活动详情：只看楼主

    public static final String ACTIVITY_DETAIL_DEORDER = "ACTIVITY_DETAIL_DEORDER";//活动详情：倒序

    public static final String DETAIL_DOWNLOAD_GAME_CLICK = "DETAIL_DOWNLOAD_GAME_CLICK";//游戏详情页：下载游戏

    public static final String DETAIL_DOWNLOAD_MORE_GIFT = "DETAIL_DOWNLOAD_MORE_GIFT";//游戏详情页：更多礼包

    public static final String MYORDER_ORDER_ITEM  = "MYORDER_ORDER_ITEM";//我关注的游戏：预约

    public static final String MYORDER_IGNORE_ITEM = "MYORDER_IGNORE_ITEM";//我关注的游戏：忽略

    public static final String FOLLOWED_LIST_ITEM_WISH_DEL = "FOLLOWED_LIST_ITEM_WISH_DEL";//我关注-心愿礼包

    public static final String FOLLOWED_LIST_ITEM_DEL = "FOLLOWED_LIST_ITEM_DEL";//我关注-岁月礼包

    public static final String HOME_HOT_RECOMMEND = "HOME_HOT_RECOMMEND";//首页热门推荐

    public static final String HOME_TODAY_STARTING = "HOME_TODAY_STARTING";//首页今日开新服

    public static final String HOME_SELECTED_GAME = "HOME_SELECTED_GAME";//首页精选游戏

    public static final String HOME_ACTIVITY_POPUP = "HOME_ACTIVITY_POPUP";//首页弹窗活动

    public static final String MAIN_HOUDONG = "MAIN_HOUDONG";

    public static final String MAIN_MORE_HOUDONG = "MAIN_MORE_HOUDONG";//更多活动

    public static final String MAIN_MISSION_BTN = "MAIN_MISSION_BTN";//分享赚佣金
    public static final String MAIN_LIST_CRAZY = "MAIN_LIST_CRAZY";//疯玩抢先购点击
    public static final String MAIN_LIST_MY_ITEM = "MAIN_LIST_MY_ITEM";// 个人特权点击

    /**
     * SEARCH_GAMELIST_ACTION and MAIN_LIST_SEARCH are separate ids even though both name a search.
     */
    public static final String SEARCH_GAMELIST_ACTION = "SEARCH_GAMELIST_ACTION";
    public static final String MAIN_LIST_SEARCH = "MAIN_LIST_SEARCH";

    public static final String MAIN_LIST_TOP_NEW = "MAIN_LIST_TOP_NEW"; //头部新消息
    public static final String MAIN_LIST_GAME = "MAIN_LIST_GAME";
    public static final String SETTING_GAME_MANAGER = "SETTING_GAME_MANAGER";

    /**
     * This value is shared with ACTIVITY_MAIN_ITEM near the top.
     */
    public static final String SETTING_ABOUT_LINK = "SETTING_ABOUT_LINK";//链接外跳（官网，论坛，问题反馈，关于我们）

    /**
     * SETTING_FIND_PASSWORD here and SETTING_RESET_PASSWORD above are distinct ids.
     */
    public static final String SETTING_FIND_PASSWORD = "SETTING_FIND_PASSWORD";
    public static final String SETTING_CLEAR_CACHE = "SETTING_CLEAR_CACHE";
    public static final String SETTING_MESSAGE = "SETTING_MESSAGE";
    public static final String SETTING_ABOUT = "SETTING_ABOUT";
    public static final String SETTING_CHECK_UPDATE = "SETTING_CHECK_UPDATE";
    public static final String SETTING_FEEDBACK = "SETTING_FEEDBACK";


    /**
     * The digits belong to the id text itself, and the value equals the field name.
     */
    public static final String OPEN_7724_FROM_BROWER = "OPEN_7724_FROM_BROWER"; //通过浏览器打开

    //Raiders
    public static final String RAIDERS_TAB_RAIDERS = "RAIDERS_TAB_RAIDERS";
    /**
     * The RAIDERS_TAB_ ids pair by suffix with the RAIDERS_LIST_ ids below: RAIDERS, CANON, NEWS
     * and EVALUATING each appear once in both groups.
     */
    public static final String RAIDERS_TAB_CANON = "RAIDERS_TAB_CANON";
    public static final String RAIDERS_TAB_NEWS = "RAIDERS_TAB_NEWS";
    public static final String RAIDERS_TAB_EVALUATING = "RAIDERS_TAB_EVALUATING";

    /**
     * These four list ids have suffixes that match the tab ids above. TAB_RAIDERS, without the
     * RAIDERS_ prefix, is another separate id.
     */
    public static final String RAIDERS_LIST_RAIDERS = "RAIDERS_LIST_RAIDERS";
    public static final String RAIDERS_LIST_CANON = "RAIDERS_LIST_CANON";
    public static final String RAIDERS_LIST_NEWS = "RAIDERS_LIST_NEWS";
    public static final String RAIDERS_LIST_EVALUATING = "RAIDERS_LIST_EVALUATING";
}
