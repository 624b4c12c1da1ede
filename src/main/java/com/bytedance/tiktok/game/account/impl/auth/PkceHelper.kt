package com.bytedance.tiktok.game.account.impl.auth

import android.util.Base64
import java.security.MessageDigest
import java.security.SecureRandom

/**
 * PKCE (RFC 7636) for the authorization code flow.
 */
object PkceHelper {
    object CodeChallengeGenerator {
        private const val CHARS =
            "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789-._~"
        private val random = SecureRandom()

        /** A 64-character code_verifier from the unreserved characters. */
        fun generate(): String = buildString { repeat(64) { append(CHARS[random.nextInt(CHARS.length)]) } }

        /** S256: base64url of the verifier's SHA-256, without padding. */
        fun challengeFrom(codeVerifier: String): String {
            val digest = MessageDigest.getInstance("SHA-256").digest(codeVerifier.toByteArray(Charsets.US_ASCII))
            return Base64.encodeToString(digest, Base64.URL_SAFE or Base64.NO_PADDING or Base64.NO_WRAP)
        }
    }
}
