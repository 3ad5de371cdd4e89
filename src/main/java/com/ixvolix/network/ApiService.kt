package com.ixvolix.network

import com.ixvolix.bean.*
import okhttp3.ResponseBody
import retrofit2.http.*

/**
 * The app's HTTP contract. Every reply is {"code":200,"msg":"","data":...}; code != 200 is an error the
 * screens show with msg. The header "token" names the logged-in user (absent when logged out); calls
 * marked "user" answer code 401, msg "请先登录" without it. Lists page by page (1-based) and pageSize;
 * a page shorter than pageSize is the last. Booleans in queries/forms are "true"/"false".
 */
interface ApiService {

    // ---------- RequestHomeModel ----------

    /** Drama/comic list, paged. Every filter is optional (absent = no filter): keyWord = name or author
     *  contains; search = name contains; isPay "0" = free only, "1" = free and paid alike; state = the
     *  item's state classId; classId = class; listenPermission "0" free/"1" VIP/"2" SVIP; type "0" audio
     *  drama, "1" comic; isRandom = random order (guess-you-like) instead of newest first. */
    @GET("api/drama/list")
    suspend fun dramaList(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int,
        @Query("keyWord") keyWord: String?, @Query("search") search: String?, @Query("isPay") isPay: String?,
        @Query("state") state: String?, @Query("classId") classId: String?,
        @Query("listenPermission") listenPermission: String?, @Query("type") type: String?,
        @Query("isRandom") isRandom: Boolean
    ): ApiResponse<List<RadioDramaBean>>

    /** The "more" list of a home section: the section whose `param` matches, its dramas paged. */
    @GET("api/drama/more")
    suspend fun homeMoreList(@Query("param") param: String, @Query("page") page: Int,
                             @Query("pageSize") pageSize: Int): ApiResponse<List<RadioDramaBean>>

    /** One drama with all its episodes in both dramaSeriesList and dramaSeries (each episode's isAllowPlay
     *  follows the caller's real membership vs listenPermission); dramaLikeNum/collectNum are live counts. */
    @GET("api/drama/detail")
    suspend fun dramaDetail(@Query("dramaId") dramaId: String): ApiResponse<RadioDramaBean>

    /** One episode/chapter: its fields, dramaInfoVo (drama name + cover), dramaSeriesImgVos for comic pages
     *  (image urls in imgName, orderNum from 0), isAllowPlay as above. */
    @GET("api/drama/series/detail")
    suspend fun dramaSeriesDetail(@Query("dramaSeriesId") dramaSeriesId: String): ApiResponse<RadioDramaSeriesBean>

    /** Class list of a kind (type 1 = comic classes; 0 = drama classes): [{classId, name}]. */
    @GET("api/drama/class/list")
    suspend fun dramaClassList(@Query("type") type: Int): ApiResponse<List<DramaClass>>

    /** Home sections [{title, param, ranksVos?, data: [dramas]}] in display order. */
    @GET("api/home/data")
    suspend fun newHomeData(): ApiResponse<List<HomeDataBean>>

    /** Banner entries (RadioSubjectBean, each with a subjectClass "0".."9"), paged. */
    @GET("api/subject/list")
    suspend fun memberSubjectList(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<RadioSubjectBean>>

    /** Counts one click on a banner entry (its clickNum grows). */
    @FormUrlEncoded
    @POST("api/subject/click")
    suspend fun memberSubjectAddClickNum(@Field("subjectId") subjectId: String): ApiResponse<Any?>

    /** Recommended search keywords [{keyword}]. */
    @GET("api/search/hot")
    suspend fun hotSearchList(): ApiResponse<List<HotSearchBean>>

    /** Hot dramas for the search page (most played/liked first). */
    @GET("api/search/hotDrama")
    suspend fun hotSearchListV3(): ApiResponse<List<RadioDramaBean>>

    /** user. Membership state: memberIdentity 1 normal / 2 VIP / 3 SVIP, listenPermission it may play. */
    @GET("api/user/freeDuration")
    suspend fun freeDuration(): ApiResponse<FreeDurationBean>

    /** Danmaku of an episode, by bulletScreenTime (seconds). */
    @GET("api/barrage/list")
    suspend fun barrageList(@Query("dramaSeriesId") dramaSeriesId: String): ApiResponse<List<BarrageBean>>

    /** user. Stores a danmaku (content at playTime seconds, memberIdentity of the sender); data true. */
    @FormUrlEncoded
    @POST("api/barrage/send")
    suspend fun sendBarrage(@Field("content") content: String, @Field("dramaSeriesId") dramaSeriesId: String,
                            @Field("playTime") playTime: String): ApiResponse<Boolean>

    /** Episodes of the drama the user played last (from play records; logged out or none: the first drama). */
    @GET("api/drama/bottomPlayList")
    suspend fun bottomPlayList(): ApiResponse<List<RadioDramaSeriesBean>>

    /** user. Records that the user played/read this episode now (feeds bottomPlayList and the hot list). */
    @FormUrlEncoded
    @POST("api/record/add")
    suspend fun addPlayRecord(@Field("dramaSeriesId") dramaSeriesId: String): ApiResponse<Any?>

    /** Whether the user collected / liked the drama (false when logged out). */
    @GET("api/drama/collect/query")
    suspend fun collectQuery(@Query("dramaId") dramaId: String): ApiResponse<StateBean>

    @GET("api/drama/like/query")
    suspend fun likeQuery(@Query("dramaId") dramaId: String): ApiResponse<StateBean>

    /** user. isCancel true removes the collect; false toggles it. data = collected now; collectNum follows. */
    @FormUrlEncoded
    @POST("api/drama/collect")
    suspend fun saveOrCancelCollect(@Field("dramaId") dramaId: String, @Field("isCancel") isCancel: Boolean): ApiResponse<StateBean>

    /** user. Toggles the like; data = liked now; dramaLikeNum follows. */
    @FormUrlEncoded
    @POST("api/drama/like")
    suspend fun saveOrCancelLikeDrama(@Field("dramaId") dramaId: String): ApiResponse<Int>

    /** Comments of an episode, paged: type "1" newest first, "0" most liked first; total = all comments
     *  of the episode; isLike per caller. */
    @GET("api/comment/list")
    suspend fun dramaCommentList(@Query("dramaSeriesId") dramaSeriesId: String, @Query("type") type: String,
                                 @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<PageBean<DramaCommentBean>>

    /** user. Adds a comment by the user; data = the new comment. */
    @FormUrlEncoded
    @POST("api/comment/add")
    suspend fun addComment(@Field("dramaSeriesId") dramaSeriesId: String, @Field("content") content: String): ApiResponse<DramaCommentBean>

    /** user. Adds a reply to a comment (its replyCount + 1); data = the reply. */
    @FormUrlEncoded
    @POST("api/comment/reply")
    suspend fun replyComment(@Field("commentId") commentId: String, @Field("content") content: String): ApiResponse<DramaCommentBean>

    /** Replies to a comment (parentId = commentId), newest first, paged (ReplyListDialog). */
    @GET("api/comment/replyList")
    suspend fun replyList(@Query("commentId") commentId: String, @Query("page") page: Int,
                          @Query("pageSize") pageSize: Int): ApiResponse<List<DramaCommentBean>>

    /** user. Toggles the user's like on a comment; data = {isLike, likeCount} after the change. */
    @FormUrlEncoded
    @POST("api/comment/like")
    suspend fun commentLike(@Field("commentId") commentId: String): ApiResponse<LikeStateBean>

    /** user. {problemCount}: the user's feedback entries (requests) not yet answered. */
    @GET("api/user/badge")
    suspend fun homeBadge(): ApiResponse<HomeBadgeBean>

    /** Mine-tab menu entries (MineServerListBean: id, sort, name, url, icon, code). */
    @GET("api/mine/menu")
    suspend fun menuList(): ApiResponse<MutableList<MineServerListBean>>

    /** Update info entries (deviceType 0 = Android; versionCode, versionName, content, downloadUrl). */
    @GET("api/app/update")
    suspend fun queryUpdate(): ApiResponse<List<UpdateInfoBean>>

    /** QQ group number / QQ group QR image url. */
    @GET("api/config/qq")
    suspend fun queryConfigQQ(): ApiResponse<String>

    @GET("api/config/qqEwm")
    suspend fun queryConfigQQEwm(): ApiResponse<String>

    /** The whole text of a novel (chapters in order, each starting with its indexName line). Plain text,
     *  not the JSON envelope; HTTP 404 for an unknown bookId. */
    @Streaming
    @GET("api/novel/download")
    suspend fun downNovel(@Query("bookId") bookId: String): ResponseBody

    // ---------- RequestUserModel ----------

    /** user. Grants the invite reward (member days) once to a user who registered with an invite code. */
    @POST("api/user/beInvitedMemberDuration")
    suspend fun beInvitedMemberDuration(): ApiResponse<Any?>

    /** Login by a QQ / WeChat openid bound to an account: data {token}; unbound → code 500 "未绑定". */
    @FormUrlEncoded
    @POST("api/user/qqLogin")
    suspend fun tokenByQqOpenid(@Field("openid") openid: String): ApiResponse<TokenBean>

    @FormUrlEncoded
    @POST("api/user/wxLogin")
    suspend fun tokenByWxOpenid(@Field("wxOpenid") wxOpenid: String): ApiResponse<TokenBean>

    /** SMS login: code must be the last one issued to account by api/user/verifyCode; unknown account →
     *  msg containing "未注册". data {token}. */
    @FormUrlEncoded
    @POST("api/user/smsLogin")
    suspend fun smsLogin(@Field("account") account: String, @Field("code") code: String, @Field("deviceId") deviceId: String,
                         @Field("channelId") channelId: String, @Field("inviteId") inviteId: String): ApiResponse<TokenBean>

    /** Password login; unknown account → msg containing "未注册", wrong password → "密码错误". data {token}. */
    @FormUrlEncoded
    @POST("api/user/passwordLogin")
    suspend fun passwordLogin(@Field("account") account: String, @Field("password") password: String): ApiResponse<TokenBean>

    /** Registers account (phone or e-mail) with password. code: the issued code, or "" (then none is
     *  checked — LoginActivity's register sends ""). Existing account → error "已注册". data {token}. */
    @FormUrlEncoded
    @POST("api/user/register")
    suspend fun register(@Field("account") account: String, @Field("code") code: String, @Field("password") password: String,
                         @Field("deviceId") deviceId: String, @Field("channelId") channelId: String,
                         @Field("inviteId") inviteId: String): ApiResponse<TokenBean>

    /** Binds a QQ openid or WeChat wxOpenid (the other one is "") to phone, registering the phone if new;
     *  code = the SMS code issued for phone. Then logs in: data {token} (BindPhoneActivity). */
    @FormUrlEncoded
    @POST("api/user/bindPhone")
    suspend fun bindPhone(@Field("phone") phone: String, @Field("code") code: String, @Field("openid") openid: String,
                          @Field("wxOpenid") wxOpenid: String): ApiResponse<TokenBean>

    /** Sets a new password for a registered account after checking its issued code (ForgetActivity). */
    @FormUrlEncoded
    @POST("api/user/resetPassword")
    suspend fun resetPassword(@Field("account") account: String, @Field("code") code: String,
                              @Field("password") password: String): ApiResponse<Any?>

    /** E-mail login, fields: email, code (from api/user/emailCode) or password, deviceCode, dataSource,
     *  inviteCode, channelId. An unknown email with a right code registers it. data {token}. */
    @FormUrlEncoded
    @POST("api/user/emailLogin")
    suspend fun emailLogin(@FieldMap map: HashMap<String, Any>): ApiResponse<TokenBean>

    /** E-mail register: email, password, deviceCode, channelId, dataSource, inviteCode. data {token}. */
    @FormUrlEncoded
    @POST("api/user/emailRegister")
    suspend fun emailRegister(@FieldMap map: HashMap<String, Any>): ApiResponse<TokenBean>

    /** Issues an SMS code for account after the captcha (all captcha fields non-empty); data true.
     *  The code is kept server-side (and printed in the server log). */
    @FormUrlEncoded
    @POST("api/user/verifyCode")
    suspend fun userVerifyCode(@Field("account") account: String, @Field("captchaId") captchaId: String,
                               @Field("lotNumber") lotNumber: String, @Field("passToken") passToken: String,
                               @Field("genTime") genTime: String, @Field("captchaOutput") captchaOutput: String): ApiResponse<Boolean>

    /** Issues an e-mail code for account; data true. */
    @FormUrlEncoded
    @POST("api/user/emailCode")
    suspend fun sendEmailCode(@Field("account") account: String): ApiResponse<Boolean>

    /** user. The account's UserInfoBean. */
    @GET("api/user/info")
    suspend fun userInfo(): ApiResponse<UserInfoBean>

    /** user. true when the profile is complete (user name and avatar set), false otherwise. */
    @GET("api/user/checkMemberInfo")
    suspend fun checkMemberInfo(): ApiResponse<Boolean>

    /** user. The user's coupons, paged: state "0" unused/"1" used/"2" expired; type = couponType filter;
     *  orderBy = field to sort by ("price", "endTime"), sort "asc"/"desc". */
    @GET("api/coupon/list")
    suspend fun couponLogList(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("state") state: String?,
                              @Query("type") type: String?, @Query("orderBy") orderBy: String?,
                              @Query("sort") sort: String?): ApiResponse<List<CouponBean>>

    /** user. Dramas the user collected (type "0" audio drama, "1" comic), newest collect first, paged. */
    @GET("api/drama/collect/list")
    suspend fun collectDramaListV2(@Query("type") type: String, @Query("page") page: Int,
                                   @Query("pageSize") pageSize: Int): ApiResponse<List<RadioDramaBean>>

    // ---------- RequestBookModel ----------

    /** Novel categories [{categoryId, name}]. */
    @GET("api/novel/category")
    suspend fun novelCategoryList(): ApiResponse<List<NovelClassBean>>

    /** Novels, paged; filters optional (empty = none): categoryId, listenPermission, state (ongoing "0" /
     *  finished "1"). */
    @GET("api/novel/list")
    suspend fun bookList(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("categoryId") categoryId: String?,
                         @Query("listenPermission") listenPermission: String?, @Query("state") state: String?): ApiResponse<List<BookListBean>>

    /** One novel (NovelDetailsActivity). */
    @GET("api/novel/detail")
    suspend fun bookDetail(@Query("bookId") bookId: String): ApiResponse<BookListBean>

    /** Chapters of a novel in order [{indexId, indexName, listenPermission, isAllowPlay (per caller)}]. */
    @GET("api/novel/index")
    suspend fun bookIndex(@Query("bookId") bookId: String): ApiResponse<List<NovelCatalogueBean>>

    // ---------- RequestWelfareModel ----------

    /** user. Daily sign-in: first of the day adds integral (isSuccess true, integralAmount, lottery true
     *  with lotteryUrl on the 7th day in a row); again the same day isSuccess false, integralAmount 0. */
    @POST("api/welfare/sign")
    suspend fun sign(): ApiResponse<SignBean>

    // ---------- RequestQiuJvModel ----------

    /** user. Stores a feedback / drama request (problemClass, detailContent); data true. */
    @FormUrlEncoded
    @POST("api/feedback/add")
    suspend fun problemFeedbackAdd(@FieldMap map: HashMap<String, String>): ApiResponse<Boolean>
}
