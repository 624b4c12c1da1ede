package com.bytedance.tiktok.game.applog.impl._obf

/**
 * The app log's user: ids, type and login/auth flags.
 */
data class UserInfo(
    val uid: Long = 0L,
    val userId: Long = 0L,
    val userType: Int = 0,
    val isLogin: Int = 0,
    val uuid: String? = null,
    val isAuth: Int = 0,
)
