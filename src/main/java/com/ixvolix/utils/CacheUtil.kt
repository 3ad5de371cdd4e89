/*
 * Reads and writes each setting under a fixed MMKV key in the default instance. String getters
 * fall back to an empty string instead of null, and the other getters pass explicit defaults.
 */
package com.ixvolix.utils

import com.google.gson.Gson
import com.ixvolix.bean.UserInfoBean
import com.tencent.mmkv.MMKV

/** Small persistent settings and login state, kept in MMKV. */
object CacheUtil {
    /**
     * This is a getter, so every access asks MMKV for the default instance, and the !! throws if
     * that returns null.
     */
    private val kv: MMKV get() = MMKV.defaultMMKV()!!

    /**
     * Both a missing key and a null result map to an empty string.
     */
    private fun str(key: String): String = kv.decodeString(key, "") ?: ""

    fun getUserId(): String = str("userId")
    fun setUserId(userId: String) { kv.encode("userId", userId) }

    fun getInviteId(): String = str("inviteId")
    fun setInviteId(inviteId: String) { kv.encode("inviteId", inviteId) }

    /**
     * The login flag is stored separately from the token, so callers such as BindPhoneActivity set
     * both.
     */
    fun isLogin(): Boolean = kv.decodeBool("login", false)
    fun setIsLogin(isLogin: Boolean) { kv.encode("login", isLogin) }

    fun getToken(): String = str("token")
    fun setToken(token: String) { kv.encode("token", token) }

    fun setMemberIdentity(memberIdentity: String) { kv.encode("memberIdentity", memberIdentity) }

    fun setUserName(userName: String) { kv.encode("userName", userName) }

    fun setAvatar(avatar: String) { kv.encode("avatar", avatar) }

    fun getDramaId(): String = str("dramaId")
    fun setDramaId(dramaId: String) { kv.encode("dramaId", dramaId) }

    /**
     * The user is serialised with a new Gson on each call into one JSON string under "user".
     */
    fun saveUser(user: UserInfoBean) { kv.encode("user", Gson().toJson(user)) }

    fun setKeyboardHeight(height: Int) { kv.encode("keyboardHeight", height) }

    /**
     * Keys get the "readNovel_" prefix, so key "x" is read from "readNovel_x".
     */
    fun getReadNovelBoolean(key: String, default: Boolean): Boolean = kv.decodeBool("readNovel_$key", default)

    /** 1 = main audio url, otherwise the spare url. */
    val playPath: Int get() = kv.decodeInt("playPath", 1)

    /** Start position (ms) for the next track the player prepares. */
    fun savePosition(position: Long) { kv.encode("playStartPosition", position) }
    /**
     * Returns 0 when no position has been saved.
     */
    fun getPosition(): Long = kv.decodeLong("playStartPosition", 0L)

    /** 0 = list loop, 1 = single loop. */
    fun getPlayMode(): Int = kv.decodeInt("playMode", 0)
    /**
     * Any value is stored as given, without a range check.
     */
    fun setPlayMode(mode: Int) { kv.encode("playMode", mode) }
}
