/*
 * Service contract for creating API clients by interface class, turning a token into a header
 * string, and managing common headers by key.
 */
package com.bytedance.tiktok.game.api.base

import com.bytedance.ttgame.tob.framework.service.annotation.IService

interface INetworkService : IService {
    fun <T> createApi(clazz: Class<T>): T

    fun <T> createHeaderApi(clazz: Class<T>, withSignature: Boolean = false): T

    fun createTokenHeader(token: String): String

    fun addCommonHeader(key: String, value: String)

    fun addCommonHeaders(map: Map<String, String>)

    fun removeCommonHeader(key: String)
}
