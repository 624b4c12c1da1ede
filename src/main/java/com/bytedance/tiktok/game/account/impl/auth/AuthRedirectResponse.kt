package com.bytedance.tiktok.game.account.impl.auth

import android.os.Bundle

/**
 * What the authorization redirect carried: the code on success, else errCode, the error
 * (errorCode) and its description (errorMessage).
 */
data class AuthRedirectResponse(
    val code: String,
    val state: String?,
    val scope: String,
    val errCode: Int,
    val errMsg: String?,
    val extras: Bundle? = null,
    val errorCode: String? = null,
    val errorMessage: String? = null,
)
