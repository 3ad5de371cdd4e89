/*
 * Sends a drama request as a problem-feedback call and posts the outcome to
 * problemFeedbackAddResult.
 */
package com.ixvolix.viewmodel.request

import androidx.lifecycle.MutableLiveData
import com.ixvolix.bean.QiuJvCheckBean
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel
import me.hgj.jetpackmvvm.state.ResultState

/** Drama requests ("求剧"), sent as feedback. */
class RequestQiuJvModel : BaseViewModel() {
    val problemFeedbackAddResult = MutableLiveData<ResultState<Boolean>>()
    val checkDramaResult = MutableLiveData<ResultState<QiuJvCheckBean>>()
    /**
     * The map goes to problemFeedbackAdd unchanged, so the caller decides every field sent.
     */
    fun problemFeedbackAdd(map: HashMap<String, String>) = request({ problemFeedbackAdd(map) }, problemFeedbackAddResult)
}
