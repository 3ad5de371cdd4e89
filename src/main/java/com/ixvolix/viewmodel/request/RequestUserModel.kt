package com.ixvolix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.ixvolix.bean.*
import com.ixvolix.network.stateCallback.ListDataUiState
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

/** Sign-in, registration, codes and the user's own data. Results are only posted; the screens store the
 *  login state. */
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

    fun beInvitedMemberDuration() = call({ beInvitedMemberDuration() }, {})

    fun getTokenByQqOpenid(openid: String) = request({ tokenByQqOpenid(openid) }, getTokenByQqOpenidResult)

    fun getTokenByWxOpenid(wxOpenid: String) = request({ tokenByWxOpenid(wxOpenid) }, getTokenByWxOpenidResult)

    fun getUserSmsLogin(account: String, code: String, deviceId: String?, channelId: String, inviteId: String) =
        request({ smsLogin(account, code, deviceId ?: "", channelId, inviteId) }, userSmsLoginData)

    fun passwordLogin(account: String, password: String) = request({ passwordLogin(account, password) }, passwordLoginResult)

    fun register(account: String, code: String, password: String, deviceId: String?, channelId: String, inviteId: String) =
        request({ register(account, code, password, deviceId ?: "", channelId, inviteId) }, registerResult)

    fun bindPhone(phone: String, code: String, openid: String, wxOpenid: String) =
        request({ bindPhone(phone, code, openid, wxOpenid) }, bindPhoneResult)

    fun resetPassword(account: String, code: String, pwd: String) = request({ resetPassword(account, code, pwd) }, resetPasswordResult)

    fun emailLogin(map: HashMap<String, Any>) = request({ emailLogin(map) }, emailLoginResult)

    fun emailRegister(map: HashMap<String, Any>) = request({ emailRegister(map) }, emailRegisterResult)

    fun getUserVerifyCode(account: String, captchaId: String, lotNumber: String, passToken: String, genTime: String,
                          captchaOutput: String) =
        request({ userVerifyCode(account, captchaId, lotNumber, passToken, genTime, captchaOutput) }, userVerifyCodeData)

    fun sendEmailCode(account: String) = request({ sendEmailCode(account) }, sendEmailCodeResult)

    fun getUserInfo() = request({ userInfo() }, userInfoData)

    fun checkMemberInfo() = request({ checkMemberInfo() }, checkMemberInfoResult)

    /** state "0" unused; type null = every kind; ordered by orderBy ("price") in sort ("desc") order. */
    fun couponLogList(isRefresh: Boolean, state: String?, type: String?, orderBy: String?, sort: String?) {
        requestList(isRefresh, couponPaging, 20, couponLogListResult) { page -> couponLogList(page, 20, state, type, orderBy, sort) }
    }

    /** type "0" dramas, "1" comics. */
    fun collectDramaListV2(isRefresh: Boolean, type: String = "0") {
        requestList(isRefresh, collectPaging, 20, collectDramaListV2Result) { page -> collectDramaListV2(type, page, 20) }
    }
}
