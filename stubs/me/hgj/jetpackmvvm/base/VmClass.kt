// Stand-in helper for JetpackMvvm: finds the view model class named by a subclass's first generic argument.
package me.hgj.jetpackmvvm.base

import java.lang.reflect.ParameterizedType

@Suppress("UNCHECKED_CAST")
internal fun <VM> vmClassOf(obj: Any): Class<VM> {
    var c: Class<*>? = obj.javaClass
    while (c != null) {
        val t = c.genericSuperclass
        if (t is ParameterizedType) return t.actualTypeArguments[0] as Class<VM>
        c = c.superclass
    }
    throw IllegalStateException("no view model type argument on ${obj.javaClass}")
}
