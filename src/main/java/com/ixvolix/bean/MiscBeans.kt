package com.ixvolix.bean

/** Membership state: memberIdentity 1 normal / 2 VIP / 3 SVIP; listenPermission the user may play. */
data class FreeDurationBean(var memberIdentity: Int = 1, var listenPermission: Int = 0, var freeDuration: Long = 0)

/** A recommended search keyword. */
data class HotSearchBean(var keyword: String = "")

/** A playback speed choice. */
data class LimitBean(var name: String? = null, var valueF: Float = 1f)

/** A mine-tab menu entry; a non-empty url opens the web page, otherwise code routes it. */
data class MineServerListBean(
    var id: Int = 0,
    var sort: Int = 0,
    var name: String? = null,
    var url: String? = null,
    var iconUrl: String? = null,
    var code: String = "",
    var iconRes: Int = 0
)

/** Play progress of the current episode (ms). */
data class PlayDramaTimeBean(var current: Long = 0, var duration: Long = 0)

/** A banner entry; subjectClass "0".."9" decides where a tap goes. */
data class RadioSubjectBean(
    var subjectId: String? = null,
    var subjectName: String? = null,
    var subjectClass: String? = null,
    var coverImgUrl: String? = null,
    var noticeId: String? = null,
    var dramaId: String? = null,
    var redirectUrl: String? = null,
    var redirectClassId: String? = null,
    var listenPermission: String? = null
)

/** A local search history entry. */
data class SearchHistoryBean(var id: Long = 0, var keyWord: String? = null, var time: Long = System.currentTimeMillis())

/** A web socket message: type "join" with the online count and users (avatar urls). */
data class SocketMessageBean(
    var type: String = "",
    var onlineNum: Int = 0,
    var username: String = "",
    var avatar: String? = null,
    var onlineUsers: List<String> = emptyList()
)

/** A like/collect state: 0 off, 1 on. */
data class StateBean(var state: Int = 0)

/** Player state change. */
data class StatusChangedBean(var isPrepared: Boolean = false, var isPlaying: Boolean = false)

/** App update info (deviceType 0 = Android). */
data class UpdateInfoBean(
    var deviceType: Int? = null,
    var versionCode: Int? = 0,
    var versionName: String? = null,
    var content: String? = null,
    var downloadUrl: String? = null,
    var isForce: Int = 0
)

/** The account. memberIdentity 1 normal / 2 VIP / 3 SVIP; validTime / svipValidTime end dates or null. */
data class UserInfoBean(
    var memberId: String? = null,
    var userName: String? = null,
    var avatar: String? = null,
    var phone: String? = null,
    var email: String? = null,
    var isReceiveGold: Int = 0,
    var inviteCode: String? = null,
    var memberIdentity: Int = 1,
    var bambooBeanBalance: Int = 0,
    var empiricValue: Int? = null,
    var isStarPromoter: Int = 0,
    var validTime: String? = null,
    var svipValidTime: String? = null,
    var isForeverVip: Int = 0
)

/** An order for an episode or drama (payments answer unpaid). */
data class DramaPlaceOrderBean(var orderId: String? = null, var price: String? = null, var isPay: Boolean = false)

/** Login / register reply. */
data class TokenBean(var token: String? = null)

/** getHomeBadge reply. */
data class HomeBadgeBean(var problemCount: Int = 0)

/** Daily sign-in reply. */
data class SignBean(
    var isSuccess: Boolean = false,
    var integralAmount: Int = 0,
    var lottery: Boolean = false,
    var lotteryUrl: String = "",
    var signDays: Int = 0
)

/** One day of the sign-in calendar. */
data class SignListBean(var day: Int = 0, var integralAmount: Int = 0, var isSign: Boolean = false)

/** checkDrama reply: state 0 = not in the catalogue yet. */
data class QiuJvCheckBean(var state: Int = 0, var dramaId: String = "")
