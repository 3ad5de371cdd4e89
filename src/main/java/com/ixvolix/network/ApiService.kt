/*
 * Declares the HTTP endpoints as Retrofit suspend functions. NetworkApi.api builds the
 * implementation with a Gson converter, so each call makes one request and parses the reply into
 * ApiResponse with the stated data type. GET calls send their arguments as query parameters, and
 * @FormUrlEncoded POST calls send them as form fields. The login and register calls return a
 * TokenBean, while the shared client's interceptor adds the "token" header to every call made
 * while logged in. downNovel alone skips the envelope and hands back the raw body.
 */
package com.ixvolix.network

import com.ixvolix.bean.*
import okhttp3.ResponseBody
import retrofit2.http.*

/** The HTTP contract: replies {code, msg, data}, code != 200 is an error shown with msg; header "token" names the user. */
interface ApiService {
    // Retrofit leaves a null @Query value out of the URL, so passing null for keyWord, search,
    // isPay, state, classId, listenPermission or type drops that filter. page, pageSize and
    // isRandom are always sent; isRandom goes as "true" or "false".
    @GET("api/drama/list") suspend fun dramaList(
        @Query("page") page: Int, @Query("pageSize") pageSize: Int,
        @Query("keyWord") keyWord: String?, @Query("search") search: String?, @Query("isPay") isPay: String?,
        @Query("state") state: String?, @Query("classId") classId: String?,
        @Query("listenPermission") listenPermission: String?, @Query("type") type: String?,
        @Query("isRandom") isRandom: Boolean
    ): ApiResponse<List<RadioDramaBean>>
    // param travels as one opaque query value, and paging works as in dramaList.
    @GET("api/drama/more") suspend fun homeMoreList(@Query("param") param: String, @Query("page") page: Int,
        @Query("pageSize") pageSize: Int): ApiResponse<List<RadioDramaBean>>
    // ApiResponse.data is nullable with a null default, so a success reply without data reaches
    // the caller as null.
    @GET("api/drama/detail") suspend fun dramaDetail(@Query("dramaId") dramaId: String): ApiResponse<RadioDramaBean>
    @GET("api/drama/series/detail") suspend fun dramaSeriesDetail(@Query("dramaSeriesId") dramaSeriesId: String): ApiResponse<RadioDramaSeriesBean>
    // type is an Int here, while dramaList takes its type as a nullable String.
    @GET("api/drama/class/list") suspend fun dramaClassList(@Query("type") type: Int): ApiResponse<List<DramaClass>>
    @GET("api/drama/state/list") suspend fun dramaStateList(): ApiResponse<List<DramaClass>>
    // Each HomeDataBean in this list becomes one section row in KeKeHomeDataListAdapter.
    @GET("api/home/data") suspend fun newHomeData(): ApiResponse<List<HomeDataBean>>
    // Returns RadioSubjectBean items, the type HomeBannerImageAdapter shows as banner pages.
    @GET("api/subject/list") suspend fun memberSubjectList(@Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<List<RadioSubjectBean>>
    // The reply is typed Any?, so only code and msg carry meaning for the caller.
    @FormUrlEncoded @POST("api/subject/click") suspend fun memberSubjectAddClickNum(@Field("subjectId") subjectId: String): ApiResponse<Any?>
    @GET("api/search/hot") suspend fun hotSearchList(): ApiResponse<List<HotSearchBean>>
    // Unlike hotSearchList, this one returns whole RadioDramaBean items, the type
    // DramaSearchHotAdapter ranks.
    @GET("api/search/hotDrama") suspend fun hotSearchListV3(): ApiResponse<List<RadioDramaBean>>
    @GET("api/user/freeDuration") suspend fun freeDuration(): ApiResponse<FreeDurationBean>
    @GET("api/barrage/list") suspend fun barrageList(@Query("dramaSeriesId") dramaSeriesId: String): ApiResponse<List<BarrageBean>>
    // playTime is sent as a String form field, so the caller formats it before the call.
    @FormUrlEncoded @POST("api/barrage/send") suspend fun sendBarrage(@Field("content") content: String, @Field("dramaSeriesId") dramaSeriesId: String,
        @Field("playTime") playTime: String): ApiResponse<Boolean>
    @GET("api/drama/bottomPlayList") suspend fun bottomPlayList(): ApiResponse<List<RadioDramaSeriesBean>>
    @FormUrlEncoded @POST("api/record/add") suspend fun addPlayRecord(@Field("dramaSeriesId") dramaSeriesId: String): ApiResponse<Any?>
    @GET("api/drama/collect/query") suspend fun collectQuery(@Query("dramaId") dramaId: String): ApiResponse<StateBean>
    @GET("api/drama/like/query") suspend fun likeQuery(@Query("dramaId") dramaId: String): ApiResponse<StateBean>
    // isCancel picks the direction of the change, and the new state comes back as a StateBean.
    @FormUrlEncoded @POST("api/drama/collect") suspend fun saveOrCancelCollect(@Field("dramaId") dramaId: String, @Field("isCancel") isCancel: Boolean): ApiResponse<StateBean>
    // No direction flag is sent, unlike saveOrCancelCollect; the reply data is an Int.
    @FormUrlEncoded @POST("api/drama/like") suspend fun saveOrCancelLikeDrama(@Field("dramaId") dramaId: String): ApiResponse<Int>
    // The only list call wrapped in PageBean, so the reply carries a total count besides the page
    // of comments.
    @GET("api/comment/list") suspend fun dramaCommentList(@Query("dramaSeriesId") dramaSeriesId: String, @Query("type") type: String,
        @Query("page") page: Int, @Query("pageSize") pageSize: Int): ApiResponse<PageBean<DramaCommentBean>>
    // Both adding and replying return the created DramaCommentBean, so the screen can insert it
    // without reloading.
    @FormUrlEncoded @POST("api/comment/add") suspend fun addComment(@Field("dramaSeriesId") dramaSeriesId: String, @Field("content") content: String): ApiResponse<DramaCommentBean>
    @FormUrlEncoded @POST("api/comment/reply") suspend fun replyComment(@Field("commentId") commentId: String, @Field("content") content: String): ApiResponse<DramaCommentBean>
    @GET("api/comment/replyList") suspend fun replyList(@Query("commentId") commentId: String, @Query("page") page: Int,
        @Query("pageSize") pageSize: Int): ApiResponse<List<DramaCommentBean>>
    // Sends only the comment id; the resulting like state comes back in LikeStateBean.
    @FormUrlEncoded @POST("api/comment/like") suspend fun commentLike(@Field("commentId") commentId: String): ApiResponse<LikeStateBean>
    @FormUrlEncoded @POST("api/order/place") suspend fun placeOrder(@Field("dramaSeriesId") dramaSeriesId: String,
        @Field("state") state: String): ApiResponse<DramaPlaceOrderBean>
    @GET("api/user/badge") suspend fun homeBadge(): ApiResponse<HomeBadgeBean>
    // Typed as a MutableList, unlike the other list replies.
    @GET("api/mine/menu") suspend fun menuList(): ApiResponse<MutableList<MineServerListBean>>
    @GET("api/app/update") suspend fun queryUpdate(): ApiResponse<List<UpdateInfoBean>>
    @GET("api/config/qq") suspend fun queryConfigQQ(): ApiResponse<String>
    @GET("api/config/qqEwm") suspend fun queryConfigQQEwm(): ApiResponse<String>
    // @Streaming keeps Retrofit from buffering the whole body in memory, and the ResponseBody
    // return type skips the ApiResponse envelope. The caller must read and close the body itself.
    // A non-2xx status throws an HttpException instead of returning.
    @Streaming @GET("api/novel/download") suspend fun downNovel(@Query("bookId") bookId: String): ResponseBody
    // A POST with no parameters and no @FormUrlEncoded, so the request body is empty.
    @POST("api/user/beInvitedMemberDuration") suspend fun beInvitedMemberDuration(): ApiResponse<Any?>
    // The two openid logins differ only in path and field name, and both return a TokenBean.
    @FormUrlEncoded @POST("api/user/qqLogin") suspend fun tokenByQqOpenid(@Field("openid") openid: String): ApiResponse<TokenBean>
    @FormUrlEncoded @POST("api/user/wxLogin") suspend fun tokenByWxOpenid(@Field("wxOpenid") wxOpenid: String): ApiResponse<TokenBean>
    // Every field is a non-null String, so each one is always present in the form body.
    @FormUrlEncoded @POST("api/user/smsLogin") suspend fun smsLogin(@Field("account") account: String, @Field("code") code: String, @Field("deviceId") deviceId: String,
        @Field("channelId") channelId: String, @Field("inviteId") inviteId: String): ApiResponse<TokenBean>
    @FormUrlEncoded @POST("api/user/passwordLogin") suspend fun passwordLogin(@Field("account") account: String, @Field("password") password: String): ApiResponse<TokenBean>
    @FormUrlEncoded @POST("api/user/register") suspend fun register(@Field("account") account: String, @Field("code") code: String, @Field("password") password: String,
        @Field("deviceId") deviceId: String, @Field("channelId") channelId: String,
        @Field("inviteId") inviteId: String): ApiResponse<TokenBean>
    @FormUrlEncoded @POST("api/user/bindPhone") suspend fun bindPhone(@Field("phone") phone: String, @Field("code") code: String, @Field("openid") openid: String,
        @Field("wxOpenid") wxOpenid: String): ApiResponse<TokenBean>
    @FormUrlEncoded @POST("api/user/resetPassword") suspend fun resetPassword(@Field("account") account: String, @Field("code") code: String,
        @Field("password") password: String): ApiResponse<Any?>
    // Each map entry becomes a form field, with values turned into text. Retrofit rejects a null
    // key or value in a @FieldMap with an IllegalArgumentException.
    @FormUrlEncoded @POST("api/user/emailLogin") suspend fun emailLogin(@FieldMap map: HashMap<String, Any>): ApiResponse<TokenBean>
    @FormUrlEncoded @POST("api/user/emailRegister") suspend fun emailRegister(@FieldMap map: HashMap<String, Any>): ApiResponse<TokenBean>
    // Passes the client-side captcha result fields through unchanged, next to the account the code
    // is for.
    @FormUrlEncoded @POST("api/user/verifyCode") suspend fun userVerifyCode(@Field("account") account: String, @Field("captchaId") captchaId: String,
        @Field("lotNumber") lotNumber: String, @Field("passToken") passToken: String,
        @Field("genTime") genTime: String, @Field("captchaOutput") captchaOutput: String): ApiResponse<Boolean>
    @FormUrlEncoded @POST("api/user/emailCode") suspend fun sendEmailCode(@Field("account") account: String): ApiResponse<Boolean>
    @GET("api/user/info") suspend fun userInfo(): ApiResponse<UserInfoBean>
    @GET("api/user/checkMemberInfo") suspend fun checkMemberInfo(): ApiResponse<Boolean>
    // A null state, type, orderBy or sort is left out of the query, so only the filters that are
    // given apply.
    @GET("api/coupon/list") suspend fun couponLogList(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("state") state: String?,
        @Query("type") type: String?, @Query("orderBy") orderBy: String?,
        @Query("sort") sort: String?): ApiResponse<List<CouponBean>>
    @GET("api/drama/collect/list") suspend fun collectDramaListV2(@Query("type") type: String, @Query("page") page: Int,
        @Query("pageSize") pageSize: Int): ApiResponse<List<RadioDramaBean>>
    @GET("api/novel/category") suspend fun novelCategoryList(): ApiResponse<List<NovelClassBean>>
    // As in couponLogList, the null filters are dropped from the URL.
    @GET("api/novel/list") suspend fun bookList(@Query("page") page: Int, @Query("pageSize") pageSize: Int, @Query("categoryId") categoryId: String?,
        @Query("listenPermission") listenPermission: String?, @Query("state") state: String?): ApiResponse<List<BookListBean>>
    @GET("api/novel/detail") suspend fun bookDetail(@Query("bookId") bookId: String): ApiResponse<BookListBean>
    @GET("api/novel/index") suspend fun bookIndex(@Query("bookId") bookId: String): ApiResponse<List<NovelCatalogueBean>>
    // A POST with no body.
    @POST("api/welfare/sign") suspend fun sign(): ApiResponse<SignBean>
    // Each map entry becomes one form field; the reply is a Boolean.
    @FormUrlEncoded @POST("api/feedback/add") suspend fun problemFeedbackAdd(@FieldMap map: HashMap<String, String>): ApiResponse<Boolean>
}
