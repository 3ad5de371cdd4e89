/*
 * Handles a fetched user profile by flagging requestUserInfo on the activity and caching the name,
 * avatar, member id and the activity's dramaId, with null name or avatar stored as empty. It then
 * initialises and starts the websocket connection.
 */
package com.ixvolix.ui.drama

import com.ixvolix.bean.UserInfoBean
import com.ixvolix.network.websocket.WebSocketUtils
import com.ixvolix.network.websocket.wsManager
import com.ixvolix.utils.CacheUtil

internal class NewPlayUserInfo(private val activity: DramaSeriesNewPlayActivity) :
    (UserInfoBean) -> Unit {
    override fun invoke(userInfo: UserInfoBean) {
        activity.requestUserInfo = true
        CacheUtil.setUserName(userInfo.userName ?: "")
        CacheUtil.setAvatar(userInfo.avatar ?: "")
        CacheUtil.setUserId("${userInfo.memberId}")
        CacheUtil.setDramaId(activity.dramaId)
        WebSocketUtils.initWebSocket()
        wsManager.startConnect()
    }
}
