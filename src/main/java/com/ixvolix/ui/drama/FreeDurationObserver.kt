/*
 * Stores the new member identity in the cache as a string and on the activity, then sets
 * freeDurationChange to 1 to signal the change.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.FreeDurationBean
import com.ixvolix.eventViewModel
import com.ixvolix.utils.CacheUtil

/**
 * 更新用户权益
 */
internal class FreeDurationObserver(private val activity: DramaSeriesNewPlayActivity) : (FreeDurationBean) -> Unit {

    override fun invoke(it: FreeDurationBean) {
        CacheUtil.setMemberIdentity(it.memberIdentity.toString())
        activity.memberIdentity = it.memberIdentity
        eventViewModel.freeDurationChange.value = 1
    }
}
