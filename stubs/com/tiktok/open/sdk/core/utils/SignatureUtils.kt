// Stand-in for the TikTok Open SDK's SignatureUtils, not the real SDK.
package com.tiktok.open.sdk.core.utils

import android.content.Context
import android.content.pm.PackageManager
import java.security.MessageDigest

object SignatureUtils {
    /** Lowercase hex MD5 of the package's first signing certificate; "" when it has none. */
    @JvmStatic
    @Suppress("DEPRECATION")
    fun b(context: Context, packageName: String): String {
        val info = context.packageManager.getPackageInfo(packageName, PackageManager.GET_SIGNATURES)
        val cert = info.signatures?.firstOrNull() ?: return ""
        return MessageDigest.getInstance("MD5").digest(cert.toByteArray()).joinToString("") { "%02x".format(it) }
    }
}
