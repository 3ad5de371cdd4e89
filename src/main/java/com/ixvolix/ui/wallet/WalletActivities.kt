/*
 * Wallet screens that show only their titles through TitleActivity.
 */
package com.ixvolix.ui.wallet

import com.ixvolix.ui.other.TitleActivity

class BambooBuyActivity : TitleActivity("竹豆充值")
class LotteryRecordActivity : TitleActivity("抽奖记录")
