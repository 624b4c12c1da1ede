/*
 * Builds the HTTPS authorization URL for the TikTok code flow and parses the redirect URI that
 * comes back. buildAuthUrl combines fixed parameters, a hex SHA-256 of the package name, a
 * certificate value and fields read from the AuthRequest, including a code challenge.
 * parseAuthResponse reads the redirect query and reports success when a code is present, or an
 * error code otherwise. The object keeps no state, so the two methods can be called in any order.
 */
package com.bytedance.tiktok.game.account.impl.auth

import android.content.Context
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Bundle
import com.tiktok.open.sdk.auth.AuthRequest
import com.tiktok.open.sdk.core.utils.SignatureUtils
import java.io.IOException
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import com.bytedance.tiktok.game.account.impl.auth.PkceHelper.CodeChallengeGenerator
import kotlin.text.Charsets

object AuthUrlBuilder {
    const val PLATFORM = "android"

    @Throws(
        PackageManager.NameNotFoundException::class, IOException::class,
        NoSuchAlgorithmException::class // MessageDigest.getInstance("SHA-256")
    )
    fun buildAuthUrl(
        context: Context,
        request: AuthRequest,
        packageName: String,
    ): String {
        val builder = Uri.Builder().scheme("https").authority("www.tiktok.com").path("/v2/auth/authorize")
            .appendQueryParameter("response_type", "code")
            .appendQueryParameter("sdk_name", "tiktok_sdk_auth")
            .appendQueryParameter("device_platform", PLATFORM)

        // Hex-encodes the 32-byte digest into 64 lowercase characters; %02x treats a negative Byte
        // as unsigned, so -1 becomes ff and 10 becomes 0a.
        val str = StringBuilder()
        for (b in MessageDigest.getInstance("SHA-256")
            .digest(packageName.toByteArray(Charsets.UTF_8))) {
            str.append(String.format("%02x", b))
        }

        builder.appendQueryParameter("app_identity", str.toString())
            .appendQueryParameter("certificate", SignatureUtils.b(context, packageName))

        builder.appendQueryParameter("redirect_uri", request.h())
        builder.appendQueryParameter("client_key", request.e())

        // state and lang are appended only when non-null, while redirect_uri, client_key and scope
        // are appended without a null check.
        request.j()?.let { builder.appendQueryParameter("state", it) }

        builder.appendQueryParameter("scope", request.i())
        builder.appendQueryParameter("code_challenge",
            CodeChallengeGenerator.challengeFrom(request.f()))

        request.g()?.let { builder.appendQueryParameter("lang", it) }

        return builder.build().toString()
    }

    /** 解析授权返回的 Uri */
    fun parseAuthResponse(
        uri: Uri,
        extras: Bundle? = null,
    ): AuthRedirectResponse {
        val code = uri.getQueryParameter("code")
        // A code parameter alone marks success with error code 0, and a missing scopes parameter
        // becomes an empty string.
        if (code != null) {
            return AuthRedirectResponse(code,
                uri.getQueryParameter("state"),
                uri.getQueryParameter("scopes") ?: "",
                0,
                null)
        }
        val errCodeStr = uri.getQueryParameter("errCode")
        val errorMsg = uri.getQueryParameter("error")
        val errorDescription = uri.getQueryParameter("error_description")

        // -2 means there was no errCode parameter and -1 means one that is not an integer, so
        // errCode=abc yields -1 and errCode=10004 yields 10004.
        val errCode = if (errCodeStr == null) {
            -2
        } else {
            try {
                errCodeStr.toInt()
            } catch (ignore: Exception) {
                -1
            }
        }
        // On the error path the error message fills two argument positions, and extras is passed
        // through only here.
        return AuthRedirectResponse("",
            null,
            "",
            errCode,
            errorMsg,
            extras,
            errorMsg,
            errorDescription)
    }
}
