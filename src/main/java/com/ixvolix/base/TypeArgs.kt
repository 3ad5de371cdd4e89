package com.ixvolix.base

import java.lang.reflect.ParameterizedType

/** The class given as type argument [index] where this object's class extends [base]. */
@Suppress("UNCHECKED_CAST")
internal fun <T> Any.typeArgument(base: Class<*>, index: Int): Class<T> {
    var c: Class<*> = javaClass
    while (c.superclass != base) c = c.superclass
    val t = (c.genericSuperclass as ParameterizedType).actualTypeArguments[index]
    return (if (t is ParameterizedType) t.rawType else t) as Class<T>
}
