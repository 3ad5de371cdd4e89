/*
 * Help and feedback hub built on data binding: the binding's click variable sends taps to onClick,
 * which opens either the customer centre or the feedback form.
 */
package com.ixvolix.ui.other

import android.content.Intent
import android.os.Bundle
import android.view.View
import com.ixvolix.R
import com.ixvolix.base.BaseActivity
import com.ixvolix.databinding.FeedbackCustomerLayoutBinding
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** 帮助与反馈 on the given feedback_customer_layout: the service centre and the feedback form. */
class FeedbackCustomerActivity : BaseActivity<BaseViewModel, FeedbackCustomerLayoutBinding>(), View.OnClickListener {

    override fun initView(savedInstanceState: Bundle?) {
        // The layout's click bindings call onClick through this variable.
        mDatabind.click = this
        mDatabind.tvTitle.text = "帮助与反馈"
        mDatabind.toolbar.setNavigationOnClickListener { finish() }
    }

    /**
     * There is no LiveData to observe on this screen.
     */
    override fun createObserver() {}

    override fun onClick(v: View) {
        // Taps on any other view id are ignored.
        when (v.id) {
            R.id.tv_customer_center -> startActivity(Intent(this, CustomerCenterActivity::class.java))
            R.id.tv_btn_bg -> startActivity(Intent(this, FeedBackActivity::class.java))
        }
    }
}
