package com.ixvolix.ui.other

// Screens the menus open that show only their title (no purchase, wallet or settings features).
class CustomerCenterActivity : TitleActivity("客服中心")
class MyRoomActivity : TitleActivity("我的房间")
class PromotionCenterAc : TitleActivity("推广中心")
class PromotionCenterActivity : TitleActivity("推广中心")
