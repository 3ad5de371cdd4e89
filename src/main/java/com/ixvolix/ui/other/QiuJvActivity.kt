/*
 * Drama request screen: it shows prompt text, adds a bottom button that opens AddJvPopup, and
 * listens to the shared addJvSuccessEvent to change that text.
 */
package com.ixvolix.ui.other

import android.content.Intent
import com.ixvolix.eventViewModel
import com.ixvolix.ui.drama.DramaDetailActivity
import com.ixvolix.view.pop.AddJvPopup
import com.lxj.xpopup.XPopup

/** 求剧: a button opens AddJvPopup; a drama it finds already listed opens its detail. */
class QiuJvActivity : TitleActivity("求剧") {

    override fun initView() {
        body.text = "找不到想听的剧？提交剧名，我们会尽快安排"
        addBottomButton("我要求剧") { showAddJvPopup() }
        // The observer is tied to this activity, and only a true event updates the text.
        eventViewModel.addJvSuccessEvent.observeInActivity(this) {
            if (it) body.text = "已提交，感谢您的推荐"
        }
    }

    fun showAddJvPopup() {
        val popup = AddJvPopup(this)
        // The first callback argument is ignored; dramaId goes to the detail screen as its
        // "dramaId" extra.
        popup.submitCallBack = { _, dramaId ->
            startActivity(Intent(this, DramaDetailActivity::class.java).putExtra("dramaId", dramaId))
        }
        XPopup.Builder(this)
            .isDestroyOnDismiss(true)
            .autoOpenSoftInput(true)
            .asCustom(popup)
            .show()
    }
}
