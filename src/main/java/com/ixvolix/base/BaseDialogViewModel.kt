package com.ixvolix.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.core.BottomPopupView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

//底部弹窗
/** Bottom popup with a view model (taken from the activity's store, so shared with it). */
abstract class BaseDialogViewModel<VM : BaseViewModel>(private val ownerActivity: AppCompatActivity) :
    BottomPopupView(ownerActivity) {

    val mViewModel: VM by lazy {
        ViewModelProvider(ownerActivity).get(typeArgument<VM>(BaseDialogViewModel::class.java, 0))
    }

    override fun onCreate() {
        super.onCreate()
        createObserver()
    }

    open fun createObserver() {}
}
