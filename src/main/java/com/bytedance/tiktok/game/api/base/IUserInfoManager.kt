package com.bytedance.tiktok.game.api.base

import com.bytedance.tiktok.game.api.model.UserInfo

/**
 * Set by the host; hands the signed-in user's info (its access token) to the services.
 */
interface IUserInfoManager {
    fun getUserInfo(callback: (UserInfo) -> Unit)
}
