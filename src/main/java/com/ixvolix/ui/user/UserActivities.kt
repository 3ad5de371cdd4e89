package com.ixvolix.ui.user

import com.ixvolix.ui.other.TitleActivity

// Screens the menus open that show only their title (no purchase, wallet or settings features).
class DramaDownListActivity : TitleActivity("下载管理")
class OrderListActivity : TitleActivity("我的订单")
class SignCalenderActivity : TitleActivity("签到日历")
class UserEditActivity : TitleActivity("编辑资料")
class UserInvitePageActivity : TitleActivity("邀请好友")
class UserSetMainActivity : TitleActivity("设置")

/** "type" = "VIP" | "SVIP". */
class VipBuyActivity : TitleActivity() {
    override fun shownTitle() = "开通" + (intent.getStringExtra("type") ?: "VIP")
}
