/*
 * Pairs an Int image, a name and a type with a mutable isChoose flag that defaults to false.
 */
package com.ixvolix.bean

data class HomeFunBean(
    val image: Int, val name: String, val type: String, var isChoose: Boolean = false
)
