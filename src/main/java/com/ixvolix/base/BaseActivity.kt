package com.ixvolix.base

import android.view.LayoutInflater
import android.view.View
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.activity.BaseVmActivity
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Activity base with data binding: the layout comes from the binding class given as DB (its static
 * inflate(LayoutInflater)), so subclasses do not override layoutId().
 */
abstract class BaseActivity<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmActivity<VM>() {

    lateinit var mDatabind: DB

    override fun layoutId(): Int = 0

    override fun initDataBind(): View? {
        val clazz = typeArgument<DB>(BaseActivity::class.java, 1)
        @Suppress("UNCHECKED_CAST")
        mDatabind = clazz.getMethod("inflate", LayoutInflater::class.java).invoke(null, layoutInflater) as DB
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }
}
