package com.ixvolix.base

import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import com.lxj.xpopup.core.CenterPopupView
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/** Centre popup with a view model (taken from the activity's store, so shared with it). */
abstract class BaseCenterDialogViewModel<VM : BaseViewModel>(private val ownerActivity: AppCompatActivity) :
    CenterPopupView(ownerActivity) {

    val mViewModel: VM by lazy {
        ViewModelProvider(ownerActivity).get(typeArgument<VM>(BaseCenterDialogViewModel::class.java, 0))
    }

    override fun onCreate() {
        super.onCreate()
        createObserver()
    }

    open fun createObserver() {}
}
