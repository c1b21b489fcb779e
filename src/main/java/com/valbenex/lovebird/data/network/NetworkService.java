/*
 * Declares the client's HTTP API for Retrofit, where each method describes one request and
 * Retrofit generates the code that builds and sends it. Most paths point at a PHP script for one
 * module (home, community, article, bird, user, match, ranking, travel, photograph), with a cmd
 * query that picks the action. Form-encoded methods send their arguments as POST fields, while
 * @Query arguments go into the URL. Every reply is typed as RetrofitUtil.Respond wrapping a model,
 * a list of models or Object. The methods share no state, but some lookups chain through their
 * parameters: subject, family and genus ids narrow the bird lists, and the length, shape, color
 * and bill codes each feed the next display call and finally searchBirdByShape.
 */
package com.valbenex.lovebird.data.network;

import com.valbenex.common.Config;
import com.valbenex.lovebird.data.RetrofitUtil;
import com.valbenex.lovebird.data.model.HintInfo;
import com.valbenex.lovebird.data.model.LoginResponse;
import com.valbenex.lovebird.data.model.MessageInfo;
import com.valbenex.lovebird.data.model.PersonInfo;
import com.valbenex.lovebird.data.model.common.AlbumInfo;
import com.valbenex.lovebird.data.model.common.ArticleDetailResponse;
import com.valbenex.lovebird.data.model.common.ArticleEditResponse;
import com.valbenex.lovebird.data.model.common.ArticleFilterOption;
import com.valbenex.lovebird.data.model.common.ArticleInfo;
import com.valbenex.lovebird.data.model.common.BannerInfo;
import com.valbenex.lovebird.data.model.common.BirdArticleDetailResponse;
import com.valbenex.lovebird.data.model.common.BirdColorResponseInfo;
import com.valbenex.lovebird.data.model.common.BirdDetailInfo;
import com.valbenex.lovebird.data.model.common.BirdFamilyInfo;
import com.valbenex.lovebird.data.model.common.BirdGenusInfo;
import com.valbenex.lovebird.data.model.common.BirdInfo;
import com.valbenex.lovebird.data.model.common.BirdMouthResponseInfo;
import com.valbenex.lovebird.data.model.common.BirdPointInfo;
import com.valbenex.lovebird.data.model.common.BirdSearchByPicInfo;
import com.valbenex.lovebird.data.model.common.BirdShapeResponseInfo;
import com.valbenex.lovebird.data.model.common.BirdSubjectInfo;
import com.valbenex.lovebird.data.model.common.BlogListResponse;
import com.valbenex.lovebird.data.model.common.ChatInfo;
import com.valbenex.lovebird.data.model.common.CityInfo;
import com.valbenex.lovebird.data.model.common.CommentInfo;
import com.valbenex.lovebird.data.model.common.CommentResponseInfo;
import com.valbenex.lovebird.data.model.common.CommonUserInfo;
import com.valbenex.lovebird.data.model.common.CommunitySectionInfo;
import com.valbenex.lovebird.data.model.common.DiscoveryResponse;
import com.valbenex.lovebird.data.model.common.DraftInfo;
import com.valbenex.lovebird.data.model.common.EnvironmentInfo;
import com.valbenex.lovebird.data.model.common.FanInfo;
import com.valbenex.lovebird.data.model.common.FootPrintInfo;
import com.valbenex.lovebird.data.model.common.GroupInfo;
import com.valbenex.lovebird.data.model.common.MasterInfo;
import com.valbenex.lovebird.data.model.common.MatchIntroInfo;
import com.valbenex.lovebird.data.model.common.MatchListInfo;
import com.valbenex.lovebird.data.model.common.MessageCountInfo;
import com.valbenex.lovebird.data.model.common.MyWorksNumberInfo;
import com.valbenex.lovebird.data.model.common.NearbyMessageInfo;
import com.valbenex.lovebird.data.model.common.NoticeInfo;
import com.valbenex.lovebird.data.model.common.ObserverBirdResponseInfo;
import com.valbenex.lovebird.data.model.common.OrganizationInfo;
import com.valbenex.lovebird.data.model.common.PhotographDetailInfo;
import com.valbenex.lovebird.data.model.common.PublishConfig;
import com.valbenex.lovebird.data.model.common.RankResponseInfo;
import com.valbenex.lovebird.data.model.common.SignPlanInfo;
import com.valbenex.lovebird.data.model.common.SortInfo;
import com.valbenex.lovebird.data.model.common.TagInfo;
import com.valbenex.lovebird.data.model.common.TravelInfo;
import com.valbenex.lovebird.data.model.common.WorkImageListResponse;

import java.util.List;

import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.POST;
import retrofit2.http.Query;

import rx.Observable;

public interface NetworkService {

    /**
     * 获取全局配置信息
     */
    @GET("home/index.php?cmd=configGlobal")
    Observable<RetrofitUtil.Respond<Config>> configGlobal();

    /**
     * 获取banner接口
     */
    @GET("home/index.php?cmd=homeNavigation")
    Observable<RetrofitUtil.Respond<List<BannerInfo>>> getBanner(@Query("bid") int picType);

    /**
     * @description 首页数据
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=homeList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getHomePages(@Field("page") int page);

    /**
     * @description 鸟圈页面数据
     */
    @FormUrlEncoded
    @POST("community/index.php?cmd=articleList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getCommunityArticleList(@Field("page") int page
            , @Field("groupId") String groupId
            , @Field("sortId") String sortId
            , @Field("province") String province
            , @Field("city") String city);

    /**
     * @description 获取精选列表
     * @params 页数
     */
    @FormUrlEncoded
    @POST("community/index.php?cmd=getFocus")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getHotArticleList(@Field("page") int page, @Field("isHome") Integer isHome);

    /**
     * 精选banner
     */
    @FormUrlEncoded
    @POST("community/index.php?cmd=banner")
    Observable<RetrofitUtil.Respond<List<BannerInfo>>> getCommunityBanner(@Field("bid") int banId);

    /**
     * 鸟圈摄影大咖在线
     */
    @FormUrlEncoded
    @POST("community/index.php?cmd=photographer")
    Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getPhotographer(@Field("sid") String type, @Field("sortId") String sortId, @Field("groupid") String groupId, @Field("csp_code") String cspCode, @Field("page") int page);

    /**
     * @description 大师列表
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=masterList")
    Observable<RetrofitUtil.Respond<List<MasterInfo>>> getMasterList(@Field("page") int index);

    /**
     * @description 根据当前位置获取地图点位
     * @params 纬度 经度 半径
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=getBirdPoint")
    Observable<RetrofitUtil.Respond<List<BirdPointInfo>>> getBirdPoint(@Field("lat") double lat, @Field("lng") double lng, @Field("raidus") double radius);

    /**
     * Fetches a general article by id. The argument, named tid here, is posted under the form key
     * aid, the same key that getArticleUpList and getArticleCommentList use for that article. Bird
     * articles go through getBirdArticleDetail instead, which posts tid to a different cmd and
     * returns a different response type.
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=articleDetail")
    Observable<RetrofitUtil.Respond<ArticleDetailResponse>> getArticleDetail(@Field("aid") String tid);

    /**
     * Lists the users who liked the article given by aid, as CommonUserInfo rows. The bird-article
     * counterpart, getBirdArticleUpList, posts its id as tid, so ids from the two kinds of article
     * go out under different keys.
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=articleUpList")
    Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getArticleUpList(@Field("aid") String aid);

    /**
     * 帖子评论列表
     *
     * @param page 页数
     * @param aid  帖子id
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=articleCommentList")
    Observable<RetrofitUtil.Respond<List<CommentInfo>>> getArticleCommentList(@Field("page") int page
            , @Field("aid") String aid);

    /**
     * 科目列表
     */
    @POST("bird/index.php?cmd=searchSubject")
    Observable<RetrofitUtil.Respond<List<BirdSubjectInfo>>> searchSubjects();

    /**
     * 科列表
     *
     * @params 科目id
     */
    @POST("bird/index.php?cmd=searchFamily")
    Observable<RetrofitUtil.Respond<List<BirdFamilyInfo>>> searchFamilys(@Query("subject") String id);

    /**
     * 属列表
     *
     * @params 科id
     */
    @POST("bird/index.php?cmd=searchGenus")
    Observable<RetrofitUtil.Respond<List<BirdGenusInfo>>> searchGenus(@Query("family") String id);

    /**
     * @description 根据经纬度获取鸟列表
     * @params 纬度，经度
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=getBirdListByGps")
    Observable<RetrofitUtil.Respond<List<BirdInfo>>> getBirdListByGps(@Field("lat") double latitude, @Field("lng") double longitude);

    /**
     * 使用热门关键词或者模糊搜索查找鸟
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=searchBird")
    Observable<RetrofitUtil.Respond<List<BirdInfo>>> searchBirds(@Field("genus") String genusId, @Field("keywords") String name);

    /**
     * This overload of searchBirds calls the home script rather than the bird script, and it pages
     * by page instead of filtering by genus. Java picks between the two overloads from the
     * argument types, here (String, int) versus (String, String). Passing a page number as a
     * String would therefore call the other endpoint.
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=searchBird")
    Observable<RetrofitUtil.Respond<List<BirdInfo>>> searchBirds(@Field("keywords") String name, @Field("page") int page);

    /**
     * @description 按长、形、色、嘴检索鸟
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=searchBirdByShape")
    Observable<RetrofitUtil.Respond<List<BirdInfo>>> searchBirdByShape(@Field("length_code") int lenth, @Field("shape_code") int shape, @Field("color_code") int color, @Field("bill_code") int jaw, @Field("page") int page);

    /**
     * @description 拍照识鸟：按已上传图片的 aid 识别鸟种
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=searchBirdByPic")
    Observable<RetrofitUtil.Respond<List<BirdSearchByPicInfo>>> searchBirdByPic(@Field("aid") String aid);

    /**
     * @description 按长获取形状选项
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=displayShape")
    Observable<RetrofitUtil.Respond<BirdShapeResponseInfo>> displayShape(@Field("length_code") int id);

    /**
     * @description 按长、形获取颜色选项
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=displayColor")
    Observable<RetrofitUtil.Respond<BirdColorResponseInfo>> displayColor(@Field("length_code") int lencth, @Field("shape_code") int shape);

    /**
     * @description 按长、形、色获取嘴型选项
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=displayBill")
    Observable<RetrofitUtil.Respond<BirdMouthResponseInfo>> displayBill(@Field("length_code") int lencth, @Field("shape_code") int shape, @Field("color_code") int color);

    /**
     * Unlike the other account calls, this path has no index.php script or cmd query, so it
     * resolves against the base URL as my/change_password. Both passwords go out as form fields in
     * one request, and the payload is declared as Object rather than a model class.
     */
    @FormUrlEncoded
    @POST("my/change_password")
    Observable<RetrofitUtil.Respond<Object>> changeLoginPassword(@Field("oldPassword") String oldPassword, @Field("newPassword") String newPassword);

    /**
     * @param mobile    手机号
     * @param password1
     * @param password2
     * @param vCode     验证码
     * @description 找回密码
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=modifyPassword")
    Observable<RetrofitUtil.Respond<Object>> findPwd(@Field("mobile") String mobile,
                                             @Field("password1") String password1,
                                             @Field("password2") String password2,
                                             @Field("vCode") String vCode);

    /**
     * @description 退出登录
     */
    @GET("user/logout")
    Observable<RetrofitUtil.Respond<Object>> logout();

    /**
     * @description 登陆
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=login")
    Observable<RetrofitUtil.Respond<LoginResponse>> login(@Field("userName") String phone,
                                                  @Field("password") String pwd);

    /**
     * @description 检查第三方登录用户
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=checkUser")
    Observable<RetrofitUtil.Respond<LoginResponse>> checkUser(@Field("openid") String openid,
                                                      @Field("type") int type,
                                                      @Field("unionid") String unionid);

    /**
     * @description 获取验证码
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=sendSms")
    Observable<RetrofitUtil.Respond<Object>> sendSms(@Field("mobile") String mobile,
                                             @Field("isRegister") Integer isRegister);

    /**
     * @description 注册
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=register")
    Observable<RetrofitUtil.Respond<LoginResponse>> register(@Field("mobile") String mobile,
                                                     @Field("password") String password,
                                                     @Field("userName") String userName,
                                                     @Field("vCode") String vCode,
                                                     @Field("nickName") String nickName,
                                                     @Field("openid") String openid,
                                                     @Field("tpHead") String tphead,
                                                     @Field("type") Integer type,
                                                     @Field("unionid") String unionid);

    /**
     * @description 获取个人主页
     * @params 用户id
     */

    @FormUrlEncoded
    @POST("user/index.php?cmd=personalInfo")
    Observable<RetrofitUtil.Respond<PersonInfo>> getUserInfo(@Field("taid") String taid);

    /**
     * @description 获取个人消息数量
     */

    @FormUrlEncoded
    @POST("user/index.php?cmd=messageInfo")
    Observable<RetrofitUtil.Respond<MessageCountInfo>> getMessageCount(@Field("zhanwei") String zhanwei);


    /**
     * @description 获取我的作品数量
     * @params 比赛id
     */

    @FormUrlEncoded
    @POST("match/index.php?cmd=getUserWorksNumber")
    Observable<RetrofitUtil.Respond<MyWorksNumberInfo>> getUserWorksNumber(@Field("matchid") String matchid);


    /**
     * @description 保存个人信息
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=modifyUserinfo")
    Observable<RetrofitUtil.Respond<Object>> saveUserInfo(@Field("birthday") String birthday,
                                                  @Field("province") String province,
                                                  @Field("city") String city,
                                                  @Field("weibo") String weibo,
                                                  @Field("wechat") String wechat,
                                                  @Field("qq") String qq,
                                                  @Field("gid") String gid,
                                                  @Field("sign") String sign,
                                                  @Field("gender") String gender);

    /**
     * Runs a keyword search over articles from the home script, paged by page. It shares the
     * keywords and page fields with searchBirdArticle and searchUser, which differ only in cmd and
     * result type.
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=searchArticle")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> searchArticle(@Field("keywords") String keyWord, @Field("page") int page);

    /**
     * Has the same request shape as searchArticle but uses cmd searchBirdArticle. Its results are
     * also typed ArticleInfo, so the two result lists share one model.
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=searchBirdArticle")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> searchBirdArticle(@Field("keywords") String keyWord, @Field("page") int page);

    /**
     * The user-search counterpart of searchArticle, returning CommonUserInfo rows for the keyword
     * and paged through the same page field as the other home searches.
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=searchUser")
    Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> searchUser(@Field("keywords") String keyWord, @Field("page") int page);

    /**
     * @return 用户的帖子列表
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=articleList")
    Observable<RetrofitUtil.Respond<BlogListResponse>> getBlogList(@Field("page") int page,
                                                           @Field("matchid") String matchid,
                                                           @Field("taid") String taid,
                                                           @Field("startTime") String startTime,
                                                           @Field("endTime") String endTime,
                                                           @Field("sortId") String sortId,
                                                           @Field("sid") String sid,
                                                           @Field("pid") String photoGraphType);

    /**
     * @description 赛事作品
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=photographyList")
    Observable<RetrofitUtil.Respond<WorkImageListResponse>> getWorkImageList(@Field("matchid") String matchid,
                                                                     @Field("minAid") String minAid,
                                                                     @Field("authorid") String taid,
                                                                     @Field("type") String action);

    /**
     * 关注用户
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=follow")
    Observable<RetrofitUtil.Respond<List<HintInfo>>> follow(@Field("fuid") String fuid);

    /**
     * 观鸟列表
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=obBirdList")
    Observable<RetrofitUtil.Respond<ObserverBirdResponseInfo>> getObBirdList(@Field("page") int page, @Field("taid") String taid, @Field("matchid") String matchId);

    /**
     * 帖子点赞
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=upArticle")
    Observable<RetrofitUtil.Respond<List<HintInfo>>> upArticle(@Field("tid") String tid);

    /**
     * 鸟帖子点赞用户列表
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=birdArticleUpList")
    Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getBirdArticleUpList(@Field("tid") String tid);

    /**
     * 收藏帖子
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=collectArticle")
    Observable<RetrofitUtil.Respond<List<HintInfo>>> collectArticle(@Field("tid") String tid);

    /**
     * 排行榜
     */
    @FormUrlEncoded
    @POST("ranking/index.php?cmd=ranking")
    Observable<RetrofitUtil.Respond<RankResponseInfo>> getRankList(@Field("matchid") String matchId, @Field("type") int rankType, @Field("isYear") int isYear, @Field("year") int year);

    /**
     * 推荐鸟帖
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=birdArticleRecommend")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getArticleRecommend(@Field("tid") String tid, @Field("page") int page);

    /**
     * 鸟帖筛选选项
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=sBAOpion")
    Observable<RetrofitUtil.Respond<ArticleFilterOption>> getArticleFilterOption(@Field("zhanwei") String zhanwei);

    /**
     * 标签列表
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=tagList")
    Observable<RetrofitUtil.Respond<List<TagInfo>>> getTagList(@Field("zhanwei") String zhanwei);

    /**
     * 推荐用户
     */
    @FormUrlEncoded
    @POST("community/index.php?cmd=interestedUser")
    Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getInterestedUser(@Field("zhanwei") String zhanwei);

    /**
     * 鸟帖评论列表
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=birdArticleCommentList")
    Observable<RetrofitUtil.Respond<CommentResponseInfo>> getBirdArticleCommentList(@Field("page") int page, @Field("tid") String tid);

    /**
     * 常见鸟类列表
     */
    @GET("bird/index.php?cmd=commonBirds")
    Observable<RetrofitUtil.Respond<List<BirdInfo>>> getCommonBirds(@Query("page") int page);

    /**
     * 评论模板
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=commentTemplate")
    Observable<RetrofitUtil.Respond<List<String>>> getCommentTemplate(@Field("zhanwei") String zhanwei);

    /**
     * 评论留鸟帖子
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=commentArticle")
    Observable<RetrofitUtil.Respond<HintInfo>> commentArticle(@Field("tid") String tid, @Field("comment") String content, @Field("pid") String pid, @Field("commentType") String commentType);

    /**
     * 收藏列表
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=collectionList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getCollectionList(@Field("page") int page);

    /**
     * 保存鸟帖
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=saveBirdArticle")
    Observable<RetrofitUtil.Respond<Object>> saveBirdArticle(@Field("articleBody") String articleBody,
                                                     @Field("birdInfo") String birdInfo,
                                                     @Field("environmentId") String environmentId,
                                                     @Field("imgUrl") String imgUrl,
                                                     @Field("imgId") String imgId,
                                                     @Field("lat") double lat,
                                                     @Field("lng") double lng,
                                                     @Field("locale") String locale,
                                                     @Field("matchid") String matchid,
                                                     @Field("observeTime") String observeTime,
                                                     @Field("status") String status,
                                                     @Field("tid") String tid,
                                                     @Field("title") String title,
                                                     @Field("tags") String tags,
                                                     @Field("province") String province,
                                                     @Field("city") String province1,
                                                     @Field("district") String district,
                                                     @Field("street") String street
    );

    /**
     * This second saveBirdArticle overload hits the same endpoint but posts only tid and isDirect,
     * so this call sends no article body, location or images. Its reply is typed as HintInfo
     * rather than Object. Overload resolution goes by argument count: two arguments select this
     * one, and eighteen select the full save above.
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=saveBirdArticle")
    Observable<RetrofitUtil.Respond<HintInfo>> saveBirdArticle(@Field("tid") String tid,
                                                       @Field("isDirect") int is_Direct);


    /**
     * 比赛帖子列表
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=articleList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getArticleList(@Field("matchid") String matchId, @Field("type") String action, @Field("page") int page);

    /**
     * 参加比赛
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=joinMatch")
    Observable<RetrofitUtil.Respond<Object>> joinMatch(@Field("tid") String articleId, @Field("matchid") String matchid);

    /**
     * 鸟圈鸟帖列表
     * groupid    分组的id
     * sortid    鸟的分类id
     */
    @FormUrlEncoded
    @POST("community/index.php?cmd=birdArticleList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getArticleList(@Field("page") int page
            , @Field("type") String type
            , @Field("groupid") String groupId
            , @Field("sortid") String sortId
            , @Field("sid") String sid);

    @POST("community/index.php?cmd=section2")
    Observable<RetrofitUtil.Respond<CommunitySectionInfo>> getCommunitySection();

    /**
     * 发布界面需要的配置信息
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=getInfoByPublish")
    Observable<RetrofitUtil.Respond<PublishConfig>> getInfoByPublish(@Field("matchid") String matchId, @Field("tid") String tid);

    /**
     * Loads one bird's detail keyed by csp_code, the same form key that getPhotographer and
     * getBirdRecordList post to narrow their lists.
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=birdDetail")
    Observable<RetrofitUtil.Respond<BirdDetailInfo>> getBirdDetail(@Field("csp_code") String cspCode);

    /**
     * Pages through album entries for the user id posted as taid, returning AlbumInfo rows. It
     * shares the taid-plus-page field pair used by the fan and follow lists.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=album")
    Observable<RetrofitUtil.Respond<List<AlbumInfo>>> getAlbums(@Field("taid") String taid, @Field("page") int page);

    /**
     * 用户足迹
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=getFootprint")
    Observable<RetrofitUtil.Respond<FootPrintInfo>> getFootprint(@Field("taid") String taid);

    /**
     * 足迹中某地点的帖子列表
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=footPrintArticleList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getFootprintArticleList(@Field("taid") String taid,
                                                                        @Field("lid") String lid,
                                                                        @Field("page") int page);

    /**
     * 头像排行
     */

    @FormUrlEncoded
    @POST("ranking/index.php?cmd=simpleRanking")
    Observable<RetrofitUtil.Respond<List<CommonUserInfo>>> getCommunityRank(@Field("zhanwei") String zhanwei);

    /**
     * 鸟圈摄影类型
     */

    @FormUrlEncoded
    @POST("community/index.php?cmd=groupList")
    Observable<RetrofitUtil.Respond<List<GroupInfo>>> getGroupList(@Field("zhanwei") String zhanwei);

    /**
     * Returns a paged feed from cmd followArticleList. This overload sends only page, so no uid
     * field reaches the server.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=followArticleList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getFollowArticleList(@Field("page") int page);

    /**
     * Calls the same endpoint as the single-argument overload but adds a uid field, taken from a
     * parameter named fuid. Passing null for fuid drops that field, which produces exactly the
     * request the other overload sends.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=followArticleList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getFollowArticleList(@Field("uid") String fuid,
                                                                     @Field("page") int page);

    /**
     * 签约计划信息
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=photographer")
    Observable<RetrofitUtil.Respond<SignPlanInfo>> getSignPlanInfo(@Field("zhanwei") String zhanwei);

    /**
     * 鸟圈鸟类种类
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=sortList")
    Observable<RetrofitUtil.Respond<List<SortInfo>>> getSortList(@Field("zhanwei") String zhanwei);

    /**
     * 发现(精选) 推荐项目列表
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=recommendList")
    Observable<RetrofitUtil.Respond<DiscoveryResponse>> getRecommendList(@Field("zhanwei") String zhanwei);


    /**
     * 比赛列表
     */

    @GET("match/index.php?cmd=matchList")
    Observable<RetrofitUtil.Respond<List<MatchListInfo>>> getMatchList();


    /**
     * 比赛简介
     */

    @FormUrlEncoded
    @POST("match/index.php?cmd=matchDetail")
    Observable<RetrofitUtil.Respond<MatchIntroInfo>> getMatchDetailHeader(@Field("matchid") String matchid);

    /**
     * 比赛作品列表
     */

    @FormUrlEncoded
    @POST("match/index.php?cmd=matchArticleList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getMatchDetailList(@Field("matchid") String matchid, @Field("page") int page);


    /**
     * 公告接口
     */

    @FormUrlEncoded
    @POST("community/index.php?cmd=notice")
    Observable<RetrofitUtil.Respond<List<NoticeInfo>>> getCommunityNotice(@Field("type") String type, @Field("sid") String sid, @Field("page") int page);

    /**
     * 鸟的观察记录列表
     * csp_code    鸟的编码
     * authorid    作者id
     */
    @FormUrlEncoded
    @POST("bird/index.php?cmd=birdLogList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getBirdRecordList(@Field("csp_code") String cSPCode
            , @Field("own") String own
            , @Field("authorid") String authorid
            , @Field("page") int page);

    /**
     * Fetches a launch advert selected by sid, as a single BannerInfo rather than a list. The
     * banner methods above return lists of the same model.
     */
    @FormUrlEncoded
    @POST("home/index.php?cmd=ad")
    Observable<RetrofitUtil.Respond<BannerInfo>> getLaunchAd(@Field("sid") String sid);

    /**
     * Posts straight to user/message.php with no cmd query, so the int type field alone selects
     * which messages are listed.
     */
    @FormUrlEncoded
    @POST("user/message.php")
    Observable<RetrofitUtil.Respond<List<MessageInfo>>> getMessages(@Field("type") int type);

    /**
     * Also bypasses the cmd scheme by posting to user/sendMessage.php with the message text and
     * the user id taid. Its reply payload is declared as Object.
     */
    @FormUrlEncoded
    @POST("user/sendMessage.php")
    Observable<RetrofitUtil.Respond<Object>> sendMessage(@Field("message") String message,@Field("taid") String taid);

    /**
     * 附近新消息
     */
    @POST("bird/index.php?cmd=newMessage")
    Observable<RetrofitUtil.Respond<NearbyMessageInfo>> getNewMessage();

    // 推送设置：系统通知、关注消息、评论消息
    @FormUrlEncoded
    @POST("user/index.php?cmd=pushSetting")
    Observable<RetrofitUtil.Respond<Object>> pushSetting(@Field("system") int system, @Field("follow") int follow, @Field("comment") int comment);

    /**
     * 协会列表
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=associationList")
    Observable<RetrofitUtil.Respond<List<OrganizationInfo>>> getAssociationList(@Field("zhanwei") String zhanwei);

    @FormUrlEncoded
    @POST("article/index.php?cmd=draftList")
    Observable<RetrofitUtil.Respond<List<DraftInfo>>> getDraftList(@Field("zhanwei") String zhanwei);

    /**
     * Loads a bird article by tid in the form used for editing, typed ArticleEditResponse. This is
     * separate from the display response that getBirdArticleDetail returns for the same tid.
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=birdArticleDetailForEdit")
    Observable<RetrofitUtil.Respond<ArticleEditResponse>> getArticleDetailForEdit(@Field("tid") String tid);

    /**
     * Deletes the bird article with the given tid. Nothing besides tid is posted, and the reply
     * payload is declared as Object.
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=delBirdArticle")
    Observable<RetrofitUtil.Respond<Object>> delBirdArticle(@Field("tid") String tid);

    /**
     * Returns a paged fans list for the user id taid, as FanInfo rows. getFollowList posts the
     * same fields to cmd followList and uses the same model, so only the cmd value separates the
     * two lists.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=fansList")
    Observable<RetrofitUtil.Respond<List<FanInfo>>> getFanList(@Field("taid") String taid, @Field("page") int page);

    /**
     * The counterpart of getFanList for cmd followList. Because the fields and model are
     * identical, calling the wrong one would still compile and parse, but it would return the
     * other list.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=followList")
    Observable<RetrofitUtil.Respond<List<FanInfo>>> getFollowList(@Field("taid") String taid, @Field("page") int page);


    /**
     * Returns a paged travel listing from the travel script as TravelInfo rows, the same model
     * getTravelDetail returns for a single entry.
     */
    @FormUrlEncoded
    @POST("travel/index.php?cmd=travelList")
    Observable<RetrofitUtil.Respond<List<TravelInfo>>> getTravelList(@Field("page") int page);

    /**
     * Loads one travel entry by tid, typed as a single TravelInfo rather than a list.
     */
    @FormUrlEncoded
    @POST("travel/index.php?cmd=travelDetail")
    Observable<RetrofitUtil.Respond<TravelInfo>> getTravelDetail(@Field("tid") String tid);

    /**
     * Searches bird articles within one user's posts, using keywords and page as in the home
     * searches plus taid and type. A null keywords or type is left out of the form instead of
     * being sent empty.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=searchBirdArticle")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> searchUserBirdArticle(@Field("keywords") String keywords, @Field("taid") String taid, @Field("type") String type, @Field("page") int page);

    /**
     * Returns the ChatInfo list for the user id taid. There is no page field, so the whole list
     * arrives in a single reply.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=chatList")
    Observable<RetrofitUtil.Respond<List<ChatInfo>>> getChatList(@Field("taid") String taid);

    /**
     * A GET with no parameters, so the request is just the path with its cmd query, and the
     * entries come back as EnvironmentInfo.
     */
    @GET("bird/index.php?cmd=environmentList")
    Observable<RetrofitUtil.Respond<List<EnvironmentInfo>>> getEnvironmentList();

    /**
     * Returns the CityInfo entries for the posted upid. With a null upid the field is omitted, and
     * the server receives an empty form.
     */
    @FormUrlEncoded
    @POST("user/index.php?cmd=districtList")
    Observable<RetrofitUtil.Respond<List<CityInfo>>> getCityList(@Field("upid") String upid);

    /**
     * Returns the display detail of a bird article, keyed by tid under cmd birdArticleDetail.
     * General articles use getArticleDetail with the key aid, so an id must go to the method that
     * matches its article kind.
     */
    @FormUrlEncoded
    @POST("article/index.php?cmd=birdArticleDetail")
    Observable<RetrofitUtil.Respond<BirdArticleDetailResponse>> getBirdArticleDetail(@Field("tid") String tid);

    /**
     * Returns paged comments for a photograph keyed by pid. It shares the CommentInfo model and
     * page-first field order of getArticleCommentList, with pid in place of aid.
     */
    @FormUrlEncoded
    @POST("photograph/index.php?cmd=photographCommentList")
    Observable<RetrofitUtil.Respond<List<CommentInfo>>> getPhotographCommentList(@Field("page") int page
            , @Field("pid") String pid);

    /**
     * Returns a paged photograph feed typed as ArticleInfo rather than a photograph-specific
     * model, so its rows share the model of the article lists.
     */
    @FormUrlEncoded
    @POST("photograph/index.php?cmd=photographList")
    Observable<RetrofitUtil.Respond<List<ArticleInfo>>> getPhotographList(@Field("page") int page);

    /**
     * Loads one photograph's detail as PhotographDetailInfo, keyed by pid, the same key its
     * comment list posts.
     */
    @FormUrlEncoded
    @POST("photograph/index.php?cmd=photographDetail")
    Observable<RetrofitUtil.Respond<PhotographDetailInfo>> getPhotographDetail(@Field("pid") String pid);

}
