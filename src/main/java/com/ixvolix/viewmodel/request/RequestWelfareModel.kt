/*
 * Sends the daily sign-in through request and posts its SignBean or error to signResult.
 */
package com.ixvolix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.ixvolix.bean.SignBean
import com.ixvolix.bean.SignListBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

/** Daily sign-in. */
class RequestWelfareModel : BaseViewModel() {
    val signResult = MutableLiveData<ResultState<SignBean>>()
    val signListResult = MutableLiveData<ResultState<List<SignListBean>>>()
    val checkTodaySignResult = MutableLiveData<ResultState<Int>>()
    /**
     * Each call is a new request, so calling twice sends two sign-ins and posts twice.
     */
    fun sign() = request({ sign() }, signResult)
}
