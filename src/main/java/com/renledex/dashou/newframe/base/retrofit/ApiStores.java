/*
 * Declares the backend's HTTP endpoints as a Retrofit service interface, grouped by the Chinese
 * section comments (games, categories, mall, home feed, discovery, comments, topics, gifts, user
 * account, activities, messages). Retrofit builds the implementation: each method turns its
 * arguments into query parameters, a url-encoded form body, multipart parts or headers, and
 * returns an RxJava 1 Observable of the decoded response model. The interface holds no state
 * besides the server address constant, and each call is independent. With Retrofit's RxJava
 * adapter, a request is only sent when the returned Observable is subscribed, and each new
 * subscription sends it again. Several paths are shared by more than one method that sends
 * different parameters or decodes into a different model type.
 */
package com.renledex.dashou.newframe.base.retrofit;

import com.renledex.dashou.newframe.modules.models.MyboxModel;
import com.renledex.dashou.newframe.modules.models.XBaseModel;
import com.renledex.dashou.newframe.modules.models.XChangeThemeModel;
import com.renledex.dashou.newframe.modules.models.XCircleMainModel;
import com.renledex.dashou.newframe.modules.models.XCollectGameListModel;
import com.renledex.dashou.newframe.modules.models.XCollectGameModel;
import com.renledex.dashou.newframe.modules.models.XColumnDetailListModel;
import com.renledex.dashou.newframe.modules.models.XColumnDetailModel;
import com.renledex.dashou.newframe.modules.models.XColumnListModel;
import com.renledex.dashou.newframe.modules.models.XCommentGameModel;
import com.renledex.dashou.newframe.modules.models.XCommentGameSendModel;
import com.renledex.dashou.newframe.modules.models.XCommentHintModel;
import com.renledex.dashou.newframe.modules.models.XCommentHuodongSendModel;
import com.renledex.dashou.newframe.modules.models.XDetailGiftListModel;
import com.renledex.dashou.newframe.modules.models.XDetailServiceModel;
import com.renledex.dashou.newframe.modules.models.XEarnScoreModel;
import com.renledex.dashou.newframe.modules.models.XFindBannerModel;
import com.renledex.dashou.newframe.modules.models.XFindListModel;
import com.renledex.dashou.newframe.modules.models.XGameInfoModel;
import com.renledex.dashou.newframe.modules.models.XGiftGuessModel;
import com.renledex.dashou.newframe.modules.models.XGiftMainModel;
import com.renledex.dashou.newframe.modules.models.XGiftReceiveSuccessModel;
import com.renledex.dashou.newframe.modules.models.XGoodCommentModel;
import com.renledex.dashou.newframe.modules.models.XHomeListModel;
import com.renledex.dashou.newframe.modules.models.XHomeTopAdModel;
import com.renledex.dashou.newframe.modules.models.XHuodongWinnerListModel;
import com.renledex.dashou.newframe.modules.models.XMallDetailModel;
import com.renledex.dashou.newframe.modules.models.XMallMainModel;
import com.renledex.dashou.newframe.modules.models.XMallNoticeModel;
import com.renledex.dashou.newframe.modules.models.XMallTypeModel;
import com.renledex.dashou.newframe.modules.models.XMallUserListModel;
import com.renledex.dashou.newframe.modules.models.XMyBookingListModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentHistoryListModel;
import com.renledex.dashou.newframe.modules.models.XMyCommentModel;
import com.renledex.dashou.newframe.modules.models.XMyInviteModel;
import com.renledex.dashou.newframe.modules.models.XMyMsgNoticeModel;
import com.renledex.dashou.newframe.modules.models.XMyScoreModel;
import com.renledex.dashou.newframe.modules.models.XRankListModel;
import com.renledex.dashou.newframe.modules.models.XRankTagModel;
import com.renledex.dashou.newframe.modules.models.XRegisterModel;
import com.renledex.dashou.newframe.modules.models.XScoreModel;
import com.renledex.dashou.newframe.modules.models.XSearchVideoModel;
import com.renledex.dashou.newframe.modules.models.XThemeDetailListModel;
import com.renledex.dashou.newframe.modules.models.XThemeListModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailCommentModel;
import com.renledex.dashou.newframe.modules.models.XTopicDetailModel;
import com.renledex.dashou.newframe.modules.models.XTopicListModel;
import com.renledex.dashou.newframe.modules.models.XTopicSendCommentModel;
import com.renledex.dashou.ui.entity.BaseResult;
import com.renledex.dashou.ui.entity.CategoryBtListBean;
import com.renledex.dashou.ui.entity.CategoryBtTypeBean;
import com.renledex.dashou.ui.entity.DownloadScoreModel;
import com.renledex.dashou.ui.entity.GameRecommendBean;
import com.renledex.dashou.ui.entity.GiftCartTokenModel;
import com.renledex.dashou.ui.entity.GiftDetailBean;
import com.renledex.dashou.ui.entity.GiftDetailInfo;
import com.renledex.dashou.ui.entity.HuodongCollectBean;
import com.renledex.dashou.ui.entity.HuodongDetail;
import com.renledex.dashou.ui.entity.ModifyUserModel;
import com.renledex.dashou.ui.entity.MyOrdersBean;
import com.renledex.dashou.ui.entity.NickNameBean;
import com.renledex.dashou.ui.entity.QqesPlay2Bean;
import com.renledex.dashou.ui.entity.ResultThirdPlatformLogin;
import com.renledex.dashou.ui.entity.ResultUserLogin;
import com.renledex.dashou.ui.entity.ScreenPicInfo;
import com.renledex.dashou.ui.entity.SystemMessageBean;
import com.renledex.dashou.ui.entity.UserHuodongBean;
import com.renledex.dashou.ui.entity.UserInfo;
import com.renledex.dashou.ui.fragment.book.model.BookModel;
import com.renledex.dashou.ui.fragment.game.model.BannerData;
import com.renledex.dashou.ui.fragment.game.model.HotData;
import com.renledex.dashou.ui.fragment.game.model.ShortCutData;
import com.renledex.dashou.ui.fragment.game.model.TokenBean;
import com.renledex.dashou.ui.fragment.gift.model.AdBean;
import com.renledex.dashou.ui.fragment.gift.model.GiftImgBean;
import com.renledex.dashou.ui.fragment.gift.model.GuessBean;
import com.renledex.dashou.ui.fragment.gift.model.LuxuryBean;
import com.renledex.dashou.ui.module.award.model.AwardHintModel;
import com.renledex.dashou.ui.module.award.model.AwardRecordModel;
import com.renledex.dashou.ui.module.category.detail.model.CategoryBtDetailData;
import com.renledex.dashou.ui.module.category.detail.model.CategoryDetailData;
import com.renledex.dashou.ui.module.category.model.CategoryBtConfig;
import com.renledex.dashou.ui.module.category.model.CategoryData;
import com.renledex.dashou.ui.module.detail.model.GameDetailBean;
import com.renledex.dashou.ui.module.detail.model.SimilarGameData;
import com.renledex.dashou.ui.module.findpwd.model.CheckMobileCodeModel;
import com.renledex.dashou.ui.module.findpwd.model.PicCodeModel;
import com.renledex.dashou.ui.module.gift.model.GiftModel;
import com.renledex.dashou.ui.module.gift.model.GiftNewModel;
import com.renledex.dashou.ui.module.information.model.ArticleDetailModel;
import com.renledex.dashou.ui.module.information.model.CommentModel;
import com.renledex.dashou.ui.module.information.model.EvaluationModel;
import com.renledex.dashou.ui.module.information.model.ReplayCommentModel;
import com.renledex.dashou.ui.module.information.model.StrategyModel;
import com.renledex.dashou.ui.module.information.model.TabModel;
import com.renledex.dashou.ui.module.loading.model.LoadingModel;
import com.renledex.dashou.ui.module.payment.model.OnlineTokenModel;
import com.renledex.dashou.ui.module.search.model.SearchGameModel;
import com.renledex.dashou.ui.module.search.model.SearchGiftModel;
import com.renledex.dashou.ui.module.search.model.SearchHotModel;

import java.util.List;
import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.http.Field;
import retrofit2.http.FieldMap;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.Query;

import rx.Observable;

/**
 * retrofit实现
 */
public interface ApiStores {

    /**
     * Interface fields are implicitly public static final. Retrofit requires a base URL to end in
     * a slash. Because every path below has no leading slash, it is appended under this address's
     * path when this is the base URL.
     */
    String API_SERVER_URL = "http://api-server.example/";

    /**
     * The body is decoded straight into a List rather than a wrapper model, so the converter must
     * find a list at the top level. Otherwise the Observable ends in onError.
     */
    @GET("big/TodayPub")
    Observable<List<HotData>> getGameTodayData();

    /**
     * Retrofit drops a query parameter whose value is null, so passing a null type sends the
     * request with no type at all rather than "type=null".
     */
    @GET("big/IndexGetHot")
    Observable<List<HotData>> getHotOrSelectionData(@Query("type") String type);

    /**
     * Int parameters are sent as their decimal text in declaration order. For example, type 2 and
     * page 1 become "?type=2&page=1".
     */
    @GET("big/gamelist")
    Observable<List<GameRecommendBean>> rankLoadData(@Query("type") int type, @Query("page") int page);

    @GET("big/GameBannerNew")
    Observable<List<BannerData>> getGameBannerData();

    /**
     * Comments are paged by number. The id is passed through as text, exactly as the caller holds
     * it.
     */
    @GET("threefs/comment/list")
    Observable<CommentModel> getCommentListData(@Query("id") String id, @Query("page") int page);

    /**
     * The praise is sent as a GET carrying only the comment id. The reply is decoded into the same
     * ReplayCommentModel that replyCommentData uses.
     */
    @GET("threefs/comment/ding")
    Observable<ReplayCommentModel> praiseCommentData(@Query("id") String id);

    @FormUrlEncoded
    @POST("threefs/comment/add")
    Observable<ReplayCommentModel> replayCommentData(@Field("id") String id, @Field("content") String content, @Field("username") String username);

    /**
     * This path is shared by getNewsListData, getNewsRelateMoreListData and getStrategyListData.
     * Here the response is decoded into EvaluationModel instead of StrategyModel.
     */
    @GET("threefs/news/list")
    Observable<EvaluationModel> getEvaluationListData(@Query("cat_id") int catId, @Query("page") int page);

    /**
     * A single article is fetched by id. Nothing is paged here, unlike the list calls around it.
     */
    @GET("threefs/news/newsdetail")
    Observable<ArticleDetailModel> getArticleDetailData(@Query("id") String id);

    /**
     * This sends exactly the request getStrategyListData sends and decodes into the same
     * StrategyModel.
     */
    @GET("threefs/news/list")
    Observable<StrategyModel> getNewsListData(@Query("cat_id") int catId, @Query("page") int page);

    /**
     * This filters the shared news list by game_id instead of cat_id. With page 2 the query is
     * "?game_id=<id>&page=2".
     */
    @GET("threefs/news/list")
    Observable<StrategyModel> getNewsRelateMoreListData(@Query("game_id") String gameId, @Query("page") int page);

    /**
     * It takes no arguments. The response is decoded into LoadingModel.
     */
    @GET("threefs/sys/screen")
    Observable<LoadingModel> getLoadingPicData();

    @POST("threefs/user/myboxqiang")
    @FormUrlEncoded
    Observable<List<MyboxModel>> getMyBoxData(@Field("page") int page);

    /**
     * The path has no prefix segment, so it sits directly under the base URL, unlike the threefs
     * path of getMyBoxData. It is also a GET with a query page.
     */
    @GET("user/myboxtao")
    Observable<List<MyboxModel>> getMyBoxTaoData(@Query("page") int page);

    /**
     * The top-level list is decoded into MyOrdersBean items, one page at a time.
     */
    @GET("user/myreserve")
    Observable<List<MyOrdersBean>> getGiftSubscribeData(@Query("page") int page);

    /**
     * Both im and gameName go out as form fields. The reply is decoded only into the generic
     * BaseResult.
     */
    @POST("apinew/user/PutGame")
    @FormUrlEncoded
    Observable<BaseResult> giftGuessKey(@Field("im") String im, @Field("game_name") String gameName);

    /**
     * It takes only the im field. The body is decoded into GuessBean.
     */
    @POST("apinew/newgift/GuessWant")
    @FormUrlEncoded
    Observable<GuessBean> getGiftMainGuessData(@Field("im") String im);

    /**
     * app_id and app_secret travel as ordinary url-encoded form fields in the POST body, so they
     * are not part of the URL.
     */
    @POST("apinew/tee/GetToken")
    @FormUrlEncoded
    Observable<TokenBean> getTokenData(@Field("app_id") String app_id, @Field("app_secret") String app_secret);

    /**
     * The banner argument selects the request through a query parameter, and a null value omits
     * it.
     */
    @GET("apinew/newgift/Banner")
    Observable<AdBean> getGiftMainAdBannerData(@Query("banner") String banner);

    @GET("apinew/newgift/Hot")
    Observable<LuxuryBean> getGiftMainHotData();

    /**
     * This list is paged with limit and offset fields rather than a page number, so the caller
     * must track the offset itself.
     */
    @POST("apinew/newgift/New")
    @FormUrlEncoded
    Observable<LuxuryBean> getGiftMainNewData(@Field("limit") int limit, @Field("offset") int offset);

    @GET("apinew/newgift/GetIndex")
    Observable<GiftImgBean> getGiftMainImgData();

    @GET("apinew/newgift/Luxury")
    Observable<LuxuryBean> getGiftMainLuxuryData();

    @GET("apinew/newgift/Today")
    Observable<LuxuryBean> getGiftMainTodayData();

    /**
     * Each map entry becomes one form field. encoded=true makes Retrofit keep existing %XX escapes
     * in keys and values rather than escape the percent sign again. A null map, key or value fails
     * the request with IllegalArgumentException, which reaches onError.
     */
    @POST("threefs/user/oauth")
    @FormUrlEncoded
    Observable<ResultThirdPlatformLogin> getThirdLoginData(@FieldMap(encoded = true) Map<String, String> map);

    /**
     * Five string fields are sent positionally. Since they share one type, the compiler cannot
     * catch arguments passed in the wrong order.
     */
    @POST("threefs/user/unbinding")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> unbindMobileData(@Field("uid") String uid, @Field("key") String key, @Field("vercode") String vercode,
                                                      @Field("s_key") String s_key, @Field("type") String type);


    /**
     * ******************************互动游戏**************************************
     **/
    //获取整个助你上网的分类
    @GET("api/Znnet/GetType")
    Observable<List<CategoryData>> getCategoryData();

    /**
     * ******************************新分类**************************************
     **/
    @GET("thrfour/jegame/game/config")
    Observable<CategoryBtConfig> btListConfig();

    /**
     * Every parameter, page included, is a String. A null keyword is left out of the query, so a
     * plain listing can pass null while a search fills it.
     */
    @GET("thrfour/jegame/game/list")
    Observable<List<CategoryBtListBean>> btGameListFromType(@Query("type_id") String typeId, @Query("order_type") String orderType, @Query("page") String page, @Query("keyword") String keyword);

    /**
     * It takes no parameters. A top-level list of CategoryBtTypeBean is decoded.
     */
    @GET("thrfour/jegame/game/typelist")
    Observable<List<CategoryBtTypeBean>> searchBtTypeList();

    /**
     * It is keyed by game_id. The body is decoded into CategoryBtDetailData.
     */
    @GET("thrfour/jegame/game/detail")
    Observable<CategoryBtDetailData> getBtGameDetail(@Query("game_id") String gameId);


    /**
     * 获取分类详情的游戏列表接口
     */
    @GET("api/Znnet/GetTypeGame")
    Observable<List<CategoryDetailData>> categoryDetailData(@Query("id") String id, @Query("type") int type, @Query("page") int page);

    /**
     * It is a GET with no parameters, on a different path from getLoadingPicData. The body is
     * decoded into ScreenPicInfo.
     */
    @GET("api/index/screen")
    Observable<ScreenPicInfo> checkStartPic();

    //开服表的接口
    @GET("api/Znnet/GetGameList")
    Observable<List<CategoryDetailData>> getCategoryDetailData(@Query("id") String id, @Query("type") int type, @Query("page") int page);

    /***
     * 获取快捷方式游戏的接口
     */
    @GET("api/znnet/createicon")
    Observable<List<ShortCutData>> getShortCutData();

    //游戏详情里涉及到的相似游戏
    @GET("api/game/GetSimilarGame")
    Observable<List<SimilarGameData>> getSimilarGameData(@Query("gid") String gameId);

    /**
     * This is a POST with the page as a form field. The reply is decoded as a top-level list of
     * BookModel.
     */
    @POST("api/game/Strategy")
    @FormUrlEncoded
    Observable<List<BookModel>> getStrategyBookListData(@Field("page") int page);

    /**
     * 兑换商城
     */
    @GET("api/appscoregoods/index")
    Observable<XMallMainModel> getMallMainListData(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * It takes no parameters. The body is decoded into XMallTypeModel.
     */
    @GET("api/appscoregoods/way")
    Observable<XMallTypeModel> getMallTypeData();

    /**
     * The mall calls from here on send encrypt and uid as form fields ahead of their own
     * arguments.
     */
    @POST("api/appscoregoods/notice")
    @FormUrlEncoded
    Observable<XMallNoticeModel> getMallNoticeData(@Field("encrypt") String encrypt, @Field("uid") String uid);

    /**
     * The item id follows encrypt and uid. All three are Strings, so their order is enforced only
     * by the caller.
     */
    @POST("api/appscoregoods/get")
    @FormUrlEncoded
    Observable<XMallDetailModel> getMallDetailData(@Field("encrypt") String encrypt, @Field("uid") String uid, @Field("id") String id);

    /**
     * Six string fields are sent, in this parameter order: encrypt, uid, verify_code, id, key,
     * client_id. A swapped pair such as id and key compiles and is sent as given.
     */
    @POST("api/appscoregoods/exchange")
    @FormUrlEncoded
    Observable<BaseResult> exchangeMallData(@Field("encrypt") String encrypt, @Field("uid") String uid,
                                            @Field("verify_code") String verify_code, @Field("id") String id, @Field("key") String key, @Field("client_id") String client_id);

    /**
     * The page is an int form field sent after encrypt and uid.
     */
    @POST("api/appscoregoods/exchangelist")
    @FormUrlEncoded
    Observable<XMallUserListModel> getMallUserListData(@Field("encrypt") String encrypt, @Field("uid") String uid, @Field("page") int page);


    /**
     * It is paged by number only. The body is decoded into XThemeListModel.
     */
    @GET("api/apppress")
    Observable<XThemeListModel> getThemeListData(@Query("page") int page);


    /**
     * The page comes first, then the page size. Page 1 with size 10 sends "?page=1&page_size=10".
     * getHomeRefreshListData uses the same path.
     */
    @GET("api/gamecommend/newshomelist")
    Observable<XHomeListModel> getHomeListData(@Query("page") int page, @Query("page_size") int page_size);


    /**
     * This is the same path as getHomeListData with an extra leading type parameter, so the two
     * differ only by whether type is sent.
     */
    @GET("api/gamecommend/newshomelist")
    Observable<XHomeListModel> getHomeRefreshListData(@Query("type") int type, @Query("page") int page, @Query("page_size") int page_size);

    /**
     * The parameter order is reversed from getHomeListData: page_size first, then page. Swapped
     * ints compile and go out as given.
     */
    @GET("api/appad/newindex")
    Observable<XHomeTopAdModel> getTopAdData(@Query("page_size") int page_size, @Query("page") int page);

    /**
     * It is a bare GET. The reply is decoded into AwardHintModel, which getAwardPupData also uses.
     */
    @GET("threefs/sys/signin")
    Observable<AwardHintModel> signData();

    /**
     * It has no parameters. It shares AwardHintModel with signData.
     */
    @GET("threefs/sys/newpup")
    Observable<AwardHintModel> getAwardPupData();

    /**
     * The win records are paged by number.
     */
    @GET("threefs/applottery/winrecord")
    Observable<AwardRecordModel> getAwardRecordData(@Query("page") int page);


    /**
     * The string id and the int page are both sent as query parameters.
     */
    @GET("api/apppress/get")
    Observable<XThemeDetailListModel> getThemeDetailListData(@Query("id") String id, @Query("page") int page);

    /**
     * 发现模块
     */
    @GET("find/newindex")
    Observable<XFindListModel> getFindListData(@Query("page") int page, @Query("page_size") int page_size);

    /**
     * It has no parameters. The body is decoded into XFindBannerModel, which getCookiesData and
     * getFindBannerData also use.
     */
    @GET("circle/circleBannerFind")
    Observable<XFindBannerModel> getCicleMainBannerData();

    /**
     * The order is page_size, type, then page. All three are ints, so only the parameter position
     * tells them apart.
     */
    @GET("circle/indexnew")
    Observable<XCircleMainModel> getCicleMainData(@Query("page_size") int page_size, @Query("type") int type, @Query("page") int page);

    /**
     * The path includes a file extension. The body is decoded into the same XFindBannerModel as
     * the banner calls.
     */
    @GET("gm.php")
    Observable<XFindBannerModel> getCookiesData();

    /**
     * It is a bare GET. The reply is decoded into XChangeThemeModel.
     */
    @GET("threefs/sys/changeTheme")
    Observable<XChangeThemeModel> changeThemeData();

    /**
     * The path is under big/ instead of circle/, yet the body is decoded into the same
     * XFindBannerModel.
     */
    @GET("big/GameBannerFind")
    Observable<XFindBannerModel> getFindBannerData();

    /**
     * It takes the same game_id and channelid query pair as getGameDetailData, but on another path
     * and into XGameInfoModel.
     */
    @GET("api/game/gameDetail")
    Observable<XGameInfoModel> getGameInfoData(@Query("game_id") String game_id, @Query("channelid") String channelid);

    /**
     * It takes the same query pair as getGameInfoData. The body is decoded into GameDetailBean.
     */
    @GET("big/GameDownListNew")
    Observable<GameDetailBean> getGameDetailData(@Query("game_id") String game_id, @Query("channelid") String channelid);

    /**
     * The Java parameter is named game_id, but the form field sent is gid.
     */
    @POST("api/game/GetGameNewGift")
    @FormUrlEncoded
    Observable<LuxuryBean> getGameGiftData(@Field("gid") String game_id);

    /**
     * It is paged per game by game_id and page.
     */
    @GET("api/game/kfList")
    Observable<XDetailServiceModel> getDetailServiceData(@Query("game_id") String game_id, @Query("page") int page);

    /**
     * It has the same query shape as getDetailServiceData, on another path.
     */
    @GET("api/game/libaolist")
    Observable<XDetailGiftListModel> getGiftListData(@Query("game_id") String game_id, @Query("page") int page);

    /**
     * 带评分的游戏评论
     */
    @GET("api/Game/NewCommentList")
    Observable<XTopicDetailCommentModel> getXGameCommentListData(@Query("game_id") String game_id,
                                                                 @Query("is_old") String is_old,
                                                                 @Query("page") int page,
                                                                 @Query("page_size") int page_size);

    /**
     * encoded=true keeps existing %XX escapes in the username as they are, so the caller supplies
     * it already encoded. The password is encoded by Retrofit.
     */
    @POST("user/newlogin")
    @FormUrlEncoded
    Observable<ResultUserLogin> getLoginData(@Field(value = "username", encoded = true) String username, @Field("password") String password);

    /**
     * The headUrl argument is sent as the u_logo field. The score is a String, so any formatting
     * is the caller's.
     */
    @FormUrlEncoded
    @POST("api/game/commentCreate")
    Observable<XCommentGameSendModel> commentGameData(@Field("code") String code, @Field("uid") String uid,
                                                      @Field("game_id") String game_id, @Field("is_old") String is_old,
                                                      @Field("content") String content, @Field("score") String score,
                                                      @Field("u_logo") String headUrl);

    /**
     * 最新玩家评论列表
     */
    @GET("api/game/commentList")
    Observable<XCommentGameModel> getGameCommentListData(@Query("game_id") String game_id, @Query("is_old") String is_old, @Query("page") int page);

    /**
     * Five query parameters are sent in this order. Of them, only page and page_size are ints.
     */
    @GET("api/game/ThumbsComment")
    Observable<XGoodCommentModel> getGoodGameCommentListData(@Query("game_id") String game_id,
                                                             @Query("comment_id") String comment_id,
                                                             @Query("is_old") String is_old,
                                                             @Query("page") int page,
                                                             @Query("page_size") int page_size);


    /**
     * It has the same fields and encoding rules as getLoginData, but posts to user/login instead
     * of user/newlogin.
     */
    @POST("user/login")
    @FormUrlEncoded
    Observable<ResultUserLogin> getXLoginData(@Field(value = "username", encoded = true) String username, @Field("password") String password);

    /**
     * The rank list is a POST with id and page as form fields.
     */
    @POST("find/ranklist")
    @FormUrlEncoded
    Observable<XRankListModel> getRankListData(@Field("id") String id, @Field("page") int page);


    /**
     * 排行榜标签
     */
    @GET("find/ranktablist")
    Observable<XRankTagModel> getTagRankData();

    /**
     * 分享接口
     */
    @POST("api/user/share")
    @FormUrlEncoded
    Observable<XBaseModel> shareGetScore(@Field("code") String code, @Field("uid") String uid, @Field("type") int type, @Field("value") String value);

    /**
     * It takes no parameters. The body is decoded into XScoreModel.
     */
    @GET("user/integral")
    Observable<XScoreModel> getScoreData();

    /**
     * 我的回复列表
     */
    @POST("user/myComments")
    @FormUrlEncoded
    Observable<XMyCommentModel> getMyReplyListData(@Field("code") String code, @Field("uid") String uid, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * 评论详情
     */
    @GET("api/game/CommentDetail")
    Observable<XTopicDetailModel> getPlayerCommentDetailData(@Query("id") String id, @Query("comment_id") String comment_id);

    /**
     * The reply list for one comment id is paged. It is decoded into XTopicDetailCommentModel,
     * which the topic and activity comment lists share.
     */
    @GET("api/game/CommentReplyList")
    Observable<XTopicDetailCommentModel> getPlayerCommentListData(@Query("id") String id, @Query("game_id") String game_id, @Query("is_old") String is_old, @Query("page") int page);

    /**
     * Nine string fields are sent positionally. to_uid, p_id and reply_id identify what is being
     * replied to, and a null one is simply left out.
     */
    @POST("api/game/ReplyComment")
    @FormUrlEncoded
    Observable<XTopicSendCommentModel> commentSubGameData(@Field("code") String code, @Field("uid") String uid, @Field("game_id") String game_id,
                                                          @Field("to_uid") String to_uid, @Field("p_id") String p_id, @Field("reply_id") String reply_id,
                                                          @Field("content") String content, @Field("score") String score, @Field("is_old") String is_old);

    @POST("api/game/addcommentsimg")
    @Multipart
    Observable<XCommentHuodongSendModel> commentGameImgStrData(@Part("id") RequestBody id, @Part() List<MultipartBody.Part> partList);

    /**
     * The code, uid and comment id go out as form fields. The body is decoded into the generic
     * XBaseModel.
     */
    @POST("api/game/CommentThumb")
    @FormUrlEncoded
    Observable<XBaseModel> praiseGameCommentData(@Field("code") String code, @Field("uid") String uid, @Field("id") String id);


    /**
     * 话题
     */
    @GET("api/article/topiclist")
    Observable<XTopicListModel> getTopicListData(@Query("page_size") int page_size, @Query("page") int page);

    /**
     * This sends exactly the request getTopicDetailGoodCommentData sends, with the same path and
     * query. Only the calling code tells them apart.
     */
    @GET("api/article/commendList")
    Observable<XTopicDetailCommentModel> getTopicDetailCommentData(@Query("article_id") String article_id, @Query("page") int page);

    /**
     * It is identical on the wire to getTopicDetailCommentData.
     */
    @GET("api/article/commendList")
    Observable<XTopicDetailCommentModel> getTopicDetailGoodCommentData(@Query("article_id") String article_id, @Query("page") int page);

    /**
     * It takes the same id and comment_id query pair as getPlayerCommentDetailData, on the article
     * path.
     */
    @GET("api/article/topicdetail")
    Observable<XTopicDetailModel> getTopicDetailData(@Query("id") String id, @Query("comment_id") String comment_id);

    /**
     * It has seven fields, which are getGameCommentSubData's reply fields minus game, score and
     * is_old, plus article_id.
     */
    @POST("api/article/commendCreate")
    @FormUrlEncoded
    Observable<XTopicSendCommentModel> commentTopicData(@Field("code") String code, @Field("uid") String uid, @Field("article_id") String article_id,
                                                        @Field("to_uid") String to_uid, @Field("p_id") String p_id, @Field("reply_id") String reply_id,
                                                        @Field("content") String content);

    /**
     * It has the same multipart shape as commentGameImgStrData, posted to the article path.
     */
    @POST("api/article/addCommentsImg")
    @Multipart
    Observable<XCommentHuodongSendModel> commentTopicImgStrData(@Part("id") RequestBody id, @Part() List<MultipartBody.Part> partList);

    /**
     * Praising an article sends code, uid and the article id.
     */
    @POST("api/article/ding")
    @FormUrlEncoded
    Observable<XBaseModel> praiseTopicData(@Field("code") String code, @Field("uid") String uid, @Field("id") String id);

    /**
     * Praising a topic comment needs both article_id and the comment id.
     */
    @POST("api/article/commentDing")
    @FormUrlEncoded
    Observable<XBaseModel> praiseTopicCommentData(@Field("code") String code, @Field("uid") String uid, @Field("article_id") String article_id, @Field("id") String id);

    /***
     * 获取主题，栏目的列表
     */

    @GET("api/articlegroup/getlist")
    Observable<XColumnListModel> getColumnListData(@Query("page") int page);

    /**
     * A single column is fetched by id.
     */
    @GET("api/articlegroup/get")
    Observable<XColumnDetailModel> getColumnDetailData(@Query("id") String id);

    /**
     * The order is group_id, type, then page.
     */
    @GET("api/article/groupTypelist")
    Observable<XColumnDetailListModel> getColumnDetailListData(@Query("group_id") String group_id, @Query("type") int type, @Query("page") int page);


    /**
     * 游戏礼包
     */
    @GET("api/game/indexlist")
    Observable<List<HotData>> getGameGiftListData(@Query("type") String type, @Query("p") int page);

    /**
     * It is a GET with no parameters. The body is decoded only into the generic BaseResult.
     */
    @GET("big/allgame")
    Observable<BaseResult> getAllGameName();

    /**
     * The page number goes out under the query key p, not page, as it does for
     * getGameGiftListData.
     */
    @GET("big/glist")
    Observable<GiftDetailInfo> getGiftGameData(@Query("id") String id, @Query("p") int page);

    /**
     * It is paged by number into XGiftGuessModel.
     */
    @GET("threefs/gift/guesslist")
    Observable<XGiftGuessModel> getGiftGuessData(@Query("page") int page);

    /**
     * It is a POST with the gift id as the only form field.
     */
    @POST("threefs/sys/getcarttoken")
    @FormUrlEncoded
    Observable<GiftCartTokenModel> getGiftToken(@Field("id") String id);

    /**
     * This delete is done with a GET carrying id and ft_id.
     */
    @GET("bigac/deltaohao")
    Observable<BaseResult> deleteGiftTaoData(@Query("id") String id, @Query("ft_id") String ft_id);

    /**
     * It has the same query shape as deleteGiftTaoData on the delqianghao path.
     */
    @GET("bigac/delqianghao")
    Observable<BaseResult> deleteGiftQiangData(@Query("id") String id, @Query("ft_id") String ft_id);


    /**
     * A single gift detail is fetched by id.
     */
    @GET("big/fahaodetail")
    Observable<GiftDetailBean> getGiftDetailData(@Query("id") String id);

    /**
     * It is a bare GET decoded into GiftModel.
     */
    @GET("threefs/gift/index")
    Observable<GiftModel> getGiftData();

    /**
     * It is paged by number into GiftNewModel.
     */
    @GET("threefs/gift/list")
    Observable<GiftNewModel> getGiftNewData(@Query("page") int page);

    /**
     * It is a bare GET decoded into XGiftMainModel.
     */
    @GET("threefs/gift/indexnew")
    Observable<XGiftMainModel> getGiftMainData();

    /**
     * Each header map entry becomes a request header, and a null map, key or value fails the
     * request. The parameter named code is sent as codekey, and key_code as verify_code. All four
     * fields keep existing %XX escapes as given.
     */
    @POST("threefs/gift/qianghao")
    @FormUrlEncoded
    Observable<BaseResult> prossQiangHao(@HeaderMap Map<String, String> headers, @Field(value = "encrypt", encoded = true) String encrypt, @Field(value = "codekey", encoded = true) String code,
                                         @Field(value = "key", encoded = true) String key, @Field(value = "verify_code", encoded = true) String key_code);

    /**
     * encrypt and codekey are taken as already encoded. vercode, s_key and type are encoded by
     * Retrofit. The headers follow the same rules as in prossQiangHao.
     */
    @POST("threefs/gift/yuyueqianghao")
    @FormUrlEncoded
    Observable<XGiftReceiveSuccessModel> checkGiftReceiveCodeData(@HeaderMap Map<String, String> headers, @Field(value = "encrypt", encoded = true) String encrypt,
                                                                   @Field(value = "codekey", encoded = true) String code, @Field("vercode") String vercode,
                                                                   @Field("s_key") String s_key,
                                                                   @Field("type") String type);

    /**
     * 获取支付相关的token
     */
    @GET("threefs/chushouapp/gettoken")
    Observable<OnlineTokenModel> getOnlineTokenData();

    /**
     * Invites are paged by number after code and uid.
     */
    @POST("api/user/invite")
    @FormUrlEncoded
    Observable<XMyInviteModel> getMyInviteData(@Field("code") String code, @Field("uid") String uid, @Field("page") int page);

    /**
     * 用户任务类型的积分增加
     */
    @POST("api/user/gamesouceadd")
    @FormUrlEncoded
    Observable<DownloadScoreModel> downloadReceiverData(@Field("code") String code, @Field("uid") String uid, @Field("goods_id") String goodsId);

    /**
     * 获取我的收藏和预约列表的数据
     */
    @POST("api/game/favoritelist")
    @FormUrlEncoded
    Observable<XCollectGameListModel> getCollectGameListData(@Field("uid") String uid, @Field("page") int page);

    /**
     * type comes first as an int, then uid, then page.
     */
    @POST("api/game/booklist")
    @FormUrlEncoded
    Observable<XMyBookingListModel> getMyBookingListData(@Field("type") int type, @Field("uid") String uid, @Field("page") int page);

    /**
     * 开说页面的数据
     */
    @GET("find/newindex")
    Observable<XMyMsgNoticeModel> getTypeDetailData(@Query("page_size") int page_size, @Query("page") int page);

    /**
     * 获取评论提示信息
     */
    @GET("api/gamecommend/commentdefault")
    Observable<XCommentHintModel> getCommentHintData(@Query("type") int type);

    /**
     * The int type is sent as its decimal text after code, uid and the record id.
     */
    @FormUrlEncoded
    @POST("user/delcomments")
    Observable<BaseResult> deleteMyCommentRecord(@Field("code") String code, @Field("uid") String uid, @Field("id") String id, @Field("type") int type);

    /**
     * The order is code, uid, then page and page_size.
     */
    @POST("user/mycommentlist")
    @FormUrlEncoded
    Observable<XMyCommentHistoryListModel> getMyCommentHistoryListData(@Field("code") String code, @Field("uid") String uid, @Field("page") int page, @Field("page_size") int page_size);

    /**
     * It is a bare GET decoded into TabModel.
     */
    @GET("threefs/news/index")
    Observable<TabModel> getTabInfoData();

    /**
     * This sends exactly the request getNewsListData sends, with the same path, parameters and
     * model.
     */
    @GET("threefs/news/list")
    Observable<StrategyModel> getStrategyListData(@Query("cat_id") int catId, @Query("page") int page);

    /**
     * The order is page_size first, then page.
     */
    @GET("api/apppushinfo")
    Observable<XMyMsgNoticeModel> getMyMsgNoticeData(@Query("page_size") int page_size, @Query("page") int page);

    /**
     * The int type comes before page. Both are sent as decimal text.
     */
    @FormUrlEncoded
    @POST("api/User/scorelist")
    Observable<XMyScoreModel> getMyScoreListData(@Field("code") String code, @Field("uid") String uid, @Field("type") int type, @Field("page") int page);

    /**
     * It has no parameters. The path differs from getScoreData, and the body is decoded into
     * XEarnScoreModel.
     */
    @GET("user/integralnew")
    Observable<XEarnScoreModel> getEarnScoreData();

    //搜索
    @GET("threefs/search/index")
    Observable<SearchHotModel> getSearchMainHotData();

    /**
     * encoded=true keeps %XX escapes in the keyword as they are, so the caller passes an already
     * encoded keyword. Encoding it twice would reach the server as literal %XX text.
     */
    @GET("threefs/search/gamelist")
    Observable<SearchGameModel> searchGameData(@Query(value = "keyword", encoded = true) String keyword, @Query("page") int page);

    /**
     * It follows the same keyword rules as searchGameData, on the gift list path.
     */
    @GET("threefs/search/giftlist")
    Observable<SearchGiftModel> searchGiftData(@Query(value = "keyword", encoded = true) String keyword, @Query("page") int page);

    /**
     * It follows the same keyword rules. The body is decoded into the StrategyModel used by the
     * news lists.
     */
    @GET("threefs/search/newslist")
    Observable<StrategyModel> searchNewsData(@Query(value = "keyword", encoded = true) String keyword, @Query("page") int page);

    /**
     * It follows the same keyword rules and adds a page_size after page.
     */
    @GET("threefs/search/videolist")
    Observable<XSearchVideoModel> searchVideoData(@Query(value = "keyword", encoded = true) String keyword, @Query("page") int page, @Query("page_size") int page_size);

    //获取用户昵称
    @POST("api/user/getuserinfo")
    @FormUrlEncoded
    Observable<NickNameBean> getNickName(@Field("code") String code);

    //获取用户昵称和头像
    @POST("api/user/getuserinfo")
    @FormUrlEncoded
    Observable<NickNameBean> getNicknameAvatarData(@Field("code") String code);

    //检查手机验证码是否正确
    @POST("thrfour/user/chkcode")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> checkMobileCodeData(@Field("vercode") String vercode, @Field("s_key") String s_key);

    //检查注册手机验证码是否正确
    @POST("thrfour/user/chkregistercode")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> checkRegisterMobileCodeData(@Field("vercode") String vercode, @Field("s_key") String s_key, @Field("type") String type);
    //检查登录手机验证码是否正确
    @POST("thrfour/user/chkregistercode")
    @FormUrlEncoded
    Observable<ResultUserLogin> checkLoginMobileCodeData(@Field("vercode") String vercode, @Field("s_key") String s_key, @Field("type") String type);

    //重置密码第一步，验证手机号码
    @POST("thrfour/user/sendmsgcode")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> sendMobileCodeData(@Field("s_key") String s_key, @Field("type") String type);

    //重置密码，设置新密码
    @POST("thrfour/user/resetpassword")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> resetPwdData(@Field("password") String password, @Field("re_password") String re_password, @Field("s_key") String s_key);

    //注册时设置密码和昵称
    @POST("user/newregister")
    @FormUrlEncoded
    Observable<XRegisterModel> setRegisterPwdNickData(@Field("password") String password, @Field("nickname") String nickname, @Field("s_key") String s_key);


    // 绑定的手机发送验证码
    @POST("thrfour/user/code")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> getPicMobileCodeData(@Field("captcha_code") String captcha_code, @Field("mobile") String mobile, @Field("type") String type);

    /**
     * The sort is a String, and the page goes out under the key p.
     */
    @GET("api/game/qqesgame2")
    Observable<List<QqesPlay2Bean>> onLineGameData(@Query("sort") String sort, @Query("p") int p);

    /**
     * 获取图片验证码
     */
    @GET("thrfour/user/captcha")
    Observable<PicCodeModel> praisePicCodeData();

    /**
     * 获取手机验证码
     */
    @GET("thrfour/user/mobilecode")
    Observable<CheckMobileCodeModel> praiseMobileCodeData(@Query("captcha_code") String captcha_code, @Query("mobile") String mobile, @Query("type") String type);

    //设置第三方的密码
    @POST("thrfour/user/resetpwd")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> setPwdData(@Field("password") String password, @Field("s_key") String s_key, @Field("type") String type);

    //修改密码
    @POST("threefs/user/editpwd")
    @FormUrlEncoded
    Observable<CheckMobileCodeModel> modifyPwdData(@Field("pre_pwd") String pre_pwd, @Field("password") String new_pwd);

    //绑定第三方的uid
    @POST("api/user/uidbind")
    @FormUrlEncoded
    Observable<XBaseModel> bindThirdPlatform(@FieldMap(encoded = true) Map<String, String> map);

    //解绑
    @POST("api/user/removeuidbind")
    @FormUrlEncoded
    Observable<XBaseModel> unbindThirdPlatform(@FieldMap(encoded = true) Map<String, String> map);

    //更改用户数据
    @POST("api/user/edituserinfo")
    @FormUrlEncoded
    Observable<List<BookModel>> modifyUserData(@Field("page") int page);

    /**
     * This overloads the form-encoded modifyUserData. The quote characters inside the part name
     * close the name value and add a filename attribute to the part's Content-Disposition header,
     * so the image part carries that file name. code is sent as a separate part.
     */
    @Multipart
    @POST("api/user/edituserinfo")
    Observable<ModifyUserModel> modifyUserData(@Part("img\"; filename=\"modidy_user.jpg\"") RequestBody file, @Part("code") RequestBody code);

    /**
     * 新增游戏预约的接口
     */
    @POST("api/game/book")
    @FormUrlEncoded
    Observable<BaseResult> addGameBookingData(@Field("code") String code, @Field("uid") String uid, @Field("game_id") String game_id,
                                              @Field("book") int book, @Field("client_id") String clientId);

    /**
     * 新增游戏收藏的接口
     */
    @POST("api/game/favorite")
    @FormUrlEncoded
    Observable<BaseResult> addGameFavData(@Field("code") String code, @Field("uid") String uid, @Field("game_id") String game_id,
                                          @Field("favorite") int isFav, @Field("client_id") String clientId);

    /**
     * 获取用户的积分数量和角色
     */
    @GET("api/user/userinfo")
    Observable<UserInfo> getUserScoreInfoData();

    /**
     * Activities are paged with page_index rather than page. searchActivitiesData uses the same
     * path.
     */
    @GET("api/activities/userindex")
    Observable<UserHuodongBean> getHuodongListData(@Query("page_index") int page_index);


    /**
     * The order is sn, see_uid, then page_index.
     */
    @GET("api/activities/detail")
    Observable<HuodongDetail> getHuodongDetailData(@Query("sn") String sn, @Query("see_uid") String see_uid, @Query("page_index") int page_index);

    /**
     * 获取活动收藏的列表
     * 收藏添加
     * 收藏取消
     */
    @GET("api/favorites/favoritesList")
    Observable<HuodongCollectBean> getFavHuodongListData(@Query("page_index") int page_index);

    /**
     * An activity is added to favorites by its sn.
     */
    @POST("api/favorites/add")
    @FormUrlEncoded
    Observable<BaseResult> addHuodongFavoriteData(@Field("sn") String sn);

    /**
     * Removing a favorite takes the int favid, not the activity sn.
     */
    @POST("api/favorites/delete")
    @FormUrlEncoded
    Observable<BaseResult> cancelFavHuodongData(@Field("favid") int favid);

    /**
     * 获取活动中奖的列表
     */
    @POST("api/activities/prizelist")
    @FormUrlEncoded
    Observable<XHuodongWinnerListModel> getHuodongWinnerListData(@Field("sn") String sn);

    /**
     * 获取搜索活动的列表
     */
    @GET("api/activities/userindex")
    Observable<UserHuodongBean> searchActivitiesData(@Query(value = "keyword", encoded = true) String keyword, @Query("page_index") int page_index, @Query("page_size") int page_size);

    /**
     * Unlike getGoodGameCommentListData, this sends no paging parameters.
     */
    @GET("api/activities/ThumbsComment")
    Observable<XGoodCommentModel> getGoodHuodongCommentListData(@Query("sn") String sn, @Query("comment_id") String comment_id);

    /**
     * It is paged by page, not page_index, even though the activity lists use page_index.
     */
    @GET("api/activities/NewCommentList")
    Observable<XTopicDetailCommentModel> getHuodongCommentListData(@Query("sn") String sn, @Query("page") int page);

    /**
     * This overloads the multipart commentHuodongData. This form version sends code and uid along
     * with the reply target fields.
     */
    @POST("api/activities/ReplyComment")
    @FormUrlEncoded
    Observable<XTopicSendCommentModel> commentHuodongData(@Field("code") String code, @Field("uid") String uid, @Field("sn") String sn,
                                                          @Field("to_uid") String to_uid, @Field("p_id") String p_id, @Field("reply_id") String reply_id,
                                                          @Field("content") String content);

    /**
     * This overloads the praise method below. This version takes three Strings and decodes into
     * XBaseModel.
     */
    @POST("api/activities/CommentThumb")
    @FormUrlEncoded
    Observable<XBaseModel> praiseHuodongCommentData(@Field("code") String code, @Field("uid") String uid, @Field("id") String id);

    /**
     * answer is sent as its own named part beside sn. The list parts carry any attached files with
     * their own headers.
     */
    @POST("api/comments/create")
    @Multipart
    Observable<XCommentHuodongSendModel> commentHuodongData(@Part("sn") RequestBody sn, @Part("answer") RequestBody answer, @Part() List<MultipartBody.Part> partList);

    /**
     * It pairs sn with the comment id cid to attach images to an existing comment.
     */
    @POST("api/comments/addcommentsimg")
    @Multipart
    Observable<XCommentHuodongSendModel> commentHuodongImgData(@Part("sn") RequestBody sn, @Part("cid") RequestBody cid, @Part() List<MultipartBody.Part> partList);

    /**
     * It has the same part layout as commentHuodongImgData, posted to the video path.
     */
    @POST("api/comments/addcommentsvideo")
    @Multipart
    Observable<XCommentHuodongSendModel> commentHuodongVideoData(@Part("sn") RequestBody sn, @Part("cid") RequestBody cid, @Part() List<MultipartBody.Part> partList);

    /**
     * This overload is chosen by its int cid and String time arguments. It decodes into
     * DownloadScoreModel, not XBaseModel.
     */
    @POST("api/comments/addsupports")
    @FormUrlEncoded
    Observable<DownloadScoreModel> praiseHuodongCommentData(@Field("cid") int cid, @Field("time") String time);

    /**
     * 获取系统消息的相关接口
     */
    @GET("api/messages/messagesList")
    Observable<SystemMessageBean> getMyMsgData(@Query("page_index") int page_index);

}
