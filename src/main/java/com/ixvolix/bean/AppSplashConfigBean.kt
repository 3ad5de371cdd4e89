/*
 * Immutable value holder for a Long configId and four String fields, compared by value.
 */
package com.ixvolix.bean

data class AppSplashConfigBean(
    val configId: Long,
    val h5: String,
    val startImgOssId: String,
    val wsUrl: String,
    val startImgUrl: String,
)
