/*
 * Holds the account requests that the login, registration and profile screens observe. Every call
 * that returns a TokenBean goes through login, which stores the token with CacheUtil before
 * posting success. An observer reacting to that result therefore already finds the token cached.
 * Code requests, password reset and profile queries use request and store nothing, and the two
 * paged lists each keep their own Paging.
 */
package com.ixvolix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.ixvolix.bean.*
import com.ixvolix.network.ApiResponse
import com.ixvolix.network.ApiService
import com.ixvolix.network.stateCallback.ListDataUiState
import com.ixvolix.utils.CacheUtil
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

/** Sign-in, registration, codes and the user's own data; a login's token is stored. */
class RequestUserModel : BaseViewModel() {
    val getTokenByQqOpenidResult = MutableLiveData<ResultState<TokenBean>>()
    val getTokenByWxOpenidResult = MutableLiveData<ResultState<TokenBean>>()
    val userSmsLoginData = MutableLiveData<ResultState<TokenBean>>()
    val passwordLoginResult = MutableLiveData<ResultState<TokenBean>>()
    val emailLoginResult = MutableLiveData<ResultState<TokenBean>>()
    val registerResult = MutableLiveData<ResultState<TokenBean>>()
    val emailRegisterResult = MutableLiveData<ResultState<TokenBean>>()
    val sendEmailCodeResult = MutableLiveData<ResultState<Boolean>>()
    val userVerifyCodeData = MutableLiveData<ResultState<Boolean>>()
    val userInfoData = MutableLiveData<ResultState<UserInfoBean>>()
    val checkMemberInfoResult = MutableLiveData<ResultState<Boolean>>()
    val bindPhoneResult = MutableLiveData<ResultState<TokenBean>>()
    val resetPasswordResult = MutableLiveData<ResultState<Any?>>()
    val couponLogListResult = MutableLiveData<ListDataUiState<CouponBean>>()
    val collectDramaListV2Result = MutableLiveData<ListDataUiState<RadioDramaBean>>()
    private val couponPaging = Paging()
    private val collectPaging = Paging()
    /**
     * A null reply or null token still posts success but stores nothing. Errors post onAppError
     * and leave the cached token untouched.
     */
    private fun login(block: suspend ApiService.() -> ApiResponse<TokenBean>, result: MutableLiveData<ResultState<TokenBean>>) =
        call(block, { it?.token?.let { t -> CacheUtil.setToken(t) }; result.postValue(ResultState.onAppSuccess(it)) },
            { result.postValue(ResultState.onAppError(it)) })
    /**
     * Fire-and-forget: the reply is ignored and failures are dropped.
     */
    fun beInvitedMemberDuration() = call({ beInvitedMemberDuration() }, {})
    fun getTokenByQqOpenid(openid: String) = login({ tokenByQqOpenid(openid) }, getTokenByQqOpenidResult)
    fun getTokenByWxOpenid(wxOpenid: String) = login({ tokenByWxOpenid(wxOpenid) }, getTokenByWxOpenidResult)
    /**
     * A null deviceId is sent as an empty string, and register does the same.
     */
    fun getUserSmsLogin(account: String, code: String, deviceId: String?, channelId: String, inviteId: String) =
        login({ smsLogin(account, code, deviceId ?: "", channelId, inviteId) }, userSmsLoginData)
    fun passwordLogin(account: String, password: String) = login({ passwordLogin(account, password) }, passwordLoginResult)
    fun register(account: String, code: String, password: String, deviceId: String?, channelId: String, inviteId: String) =
        login({ register(account, code, password, deviceId ?: "", channelId, inviteId) }, registerResult)
    /**
     * Goes through login, so a successful bind also caches the returned token.
     */
    fun bindPhone(phone: String, code: String, openid: String, wxOpenid: String) =
        login({ bindPhone(phone, code, openid, wxOpenid) }, bindPhoneResult)
    /**
     * Uses request, not login, so a password reset caches no token.
     */
    fun resetPassword(account: String, code: String, pwd: String) = request({ resetPassword(account, code, pwd) }, resetPasswordResult)
    fun emailLogin(map: HashMap<String, Any>) = login({ emailLogin(map) }, emailLoginResult)
    fun emailRegister(map: HashMap<String, Any>) = login({ emailRegister(map) }, emailRegisterResult)
    /**
     * The captcha fields are forwarded unchanged alongside the account.
     */
    fun getUserVerifyCode(account: String, captchaId: String, lotNumber: String, passToken: String, genTime: String,
                          captchaOutput: String) =
        request({ userVerifyCode(account, captchaId, lotNumber, passToken, genTime, captchaOutput) }, userVerifyCodeData)
    fun sendEmailCode(account: String) = request({ sendEmailCode(account) }, sendEmailCodeResult)
    fun getUserInfo() = request({ userInfo() }, userInfoData)
    fun checkMemberInfo() = request({ checkMemberInfo() }, checkMemberInfoResult)
    /**
     * The filters are forwarded as given, nulls included, with 20 as both the page size and the
     * hasMore threshold.
     */
    fun couponLogList(isRefresh: Boolean, state: String?, type: String?, orderBy: String?, sort: String?) {
        requestList(isRefresh, couponPaging, 20, couponLogListResult) { page -> couponLogList(page, 20, state, type, orderBy, sort) }
    }
    /**
     * type defaults to "0". A refresh restarts collectPaging at page 1 whatever type was used
     * before, so changing type needs isRefresh true.
     */
    fun collectDramaListV2(isRefresh: Boolean, type: String = "0") {
        requestList(isRefresh, collectPaging, 20, collectDramaListV2Result) { page -> collectDramaListV2(type, page, 20) }
    }
}
