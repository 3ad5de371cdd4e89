package com.ixvolix.network

/** The server's reply envelope: code 200 = success. */
data class ApiResponse<T>(val code: Int = 0, val msg: String? = "", val data: T? = null)
/** A page of a list that also reports how many items there are in all (comments). */
data class PageBean<T>(val total: Int = 0, val list: List<T>? = null)
