/*
 * Service contract for fetching the entitlement list and for sending status updates as a
 * string-to-string map. Each call answers through a TTGPCallback.
 */
package com.bytedance.tiktok.game.account.api

import com.bytedance.tiktok.game.account.api.model.EntitlementsResult
import com.bytedance.tiktok.game.account.api.model.UpdateStatusResponse
import com.bytedance.tiktok.game.api.callback.TTGPCallback
import com.bytedance.ttgame.tob.framework.service.annotation.IService

interface IEntitlementService : IService {
    fun getEntitlementList(callback: TTGPCallback<EntitlementsResult>)

    fun updateEntitlementList(
        entitlementStatusMap: Map<String, String>,
        callback: TTGPCallback<UpdateStatusResponse>,
    )
}
