/*
 * Gives fragments their view by reflectively calling the static inflate(LayoutInflater,
 * ViewGroup?, Boolean) of the binding class passed as the second type argument, and keeps the
 * result in mDatabind.
 */
package com.ixvolix.base

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.ViewDataBinding
import me.hgj.jetpackmvvm.base.fragment.BaseVmFragment
import me.hgj.jetpackmvvm.base.viewmodel.BaseViewModel

/**
 * Fragment base with data binding: the view comes from the binding class given as DB (its static
 * inflate(LayoutInflater, ViewGroup?, Boolean)).
 */
abstract class BaseFragment<VM : BaseViewModel, DB : ViewDataBinding> : BaseVmFragment<VM>() {

    lateinit var mDatabind: DB

    /**
     * The layout comes from the binding class in initDataBind, so no id is given here.
     */
    override fun layoutId(): Int = 0

    override fun initDataBind(inflater: LayoutInflater, container: ViewGroup?): View? {
        val clazz = typeArgument<DB>(BaseFragment::class.java, 1)
        @Suppress("UNCHECKED_CAST")
        mDatabind = clazz.getMethod(
            "inflate", LayoutInflater::class.java, ViewGroup::class.java, Boolean::class.javaPrimitiveType
        ).invoke(null, inflater, container, false) as DB
        // Without a lifecycle owner, LiveData used in the layout's expressions is not observed and
        // those views never update.
        mDatabind.lifecycleOwner = this
        return mDatabind.root
    }

    override fun createObserver() {}

    override fun lazyLoadData() {}
}
