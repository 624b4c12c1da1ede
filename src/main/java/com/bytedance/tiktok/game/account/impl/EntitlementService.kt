/*
 * Provides the two entitlement operations the SDK exposes: reading the current user's entitlement
 * list, and sending status updates for named entitlements. Both paths get the user-info manager,
 * wait for the user in a callback, turn the access token into an authorization header through the
 * network service, and enqueue a Retrofit call. Missing services, bad input, HTTP errors,
 * transport failures and caught exceptions are not thrown to the caller. Each of these cases
 * instead passes a result object carrying an ErrorResponse to safeOnResponse. Services are looked
 * up again on every call, and the class keeps no state between requests.
 */
package com.bytedance.tiktok.game.account.impl

import android.content.Context
import android.util.Log
import com.bytedance.tiktok.game.account.api.IEntitlementService
import com.bytedance.tiktok.game.account.api.model.EntitlementsResult
import com.bytedance.tiktok.game.account.api.model.ErrorResponse
import com.bytedance.tiktok.game.account.api.model.UpdateStatusResponse
import com.bytedance.tiktok.game.account.impl.auth.EntitlementApi
import com.bytedance.tiktok.game.account.impl.auth.EntitlementsResponse
import com.bytedance.tiktok.game.account.impl.auth.EntitlementData
import com.bytedance.tiktok.game.account.impl.auth.EntitlementStatusParam
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.AbsLifecycleService
import com.bytedance.tiktok.game.api.base.INetworkService
import com.bytedance.tiktok.game.api.base.IConfigService
import com.bytedance.tiktok.game.api.base.TTGPApi
import com.bytedance.tiktok.game.api.callback.TTGPCallback
import com.bytedance.tiktok.game.api.utils.SdkSafe
import com.bytedance.tiktok.game.api.utils.safeOnResponse
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * Holds no fields apart from the constant log tag, so each request depends only on its own
 * arguments and the services it looks up.
 */
class EntitlementService : AbsLifecycleService(), IEntitlementService {

    companion object {
        private const val TAG = "EntitlementService"
    }

    /**
     * Nothing is prepared here, because every dependency is fetched inside the request methods at
     * call time.
     */
    override fun onInit(context: Context) {
    }

    /**
     * authorization is the header value built from the user's access token.
     */
    private fun updateEntitlementStatus(
        api: EntitlementApi,
        authorization: String,
        params: Map<String, List<EntitlementStatusParam>>,
        callback: TTGPCallback<UpdateStatusResponse>,
    ) {
        // The call is enqueued rather than executed, so this method returns at once and the result
        // reaches the callback later from one of the two overrides below.
        api.updateEntitlementStatus(
            authorization,
            params,
        ).enqueue(
            object : Callback<UpdateStatusResponse> {
                override fun onResponse(call: Call<UpdateStatusResponse>, response: Response<UpdateStatusResponse>) {
                    try {
                        // Only a successful status with a non-null body passes the server's result
                        // through unchanged. Unlike the fetch path, the body's own error field is
                        // not inspected here.
                        if (response.isSuccessful && response.body() != null) {
                            response.body()?.let { result ->
                                safeOnResponse(callback, TAG, result)
                            }
                        } else {
                            // For example, an HTTP 400 whose error body is "bad" gives code
                            // sdk_error_response_error and message "API error: bad". Reading the
                            // error body is I/O and can throw; the catch below turns that into the
                            // runtime error.
                            safeOnResponse(callback, TAG, UpdateStatusResponse(null, ErrorResponse(code = "sdk_error_response_error", message = "API error: ${response.errorBody()?.string()}", null)))
                        }
                    } catch (t: Throwable) {
                        SdkSafe.logRuntime(TAG, t)
                        safeOnResponse(callback, TAG, runtimeUpdateStatusError())
                    }
                }

                // Reached when no HTTP response exists at all, such as a connection failure, so
                // the network error code carries only the exception's message.
                override fun onFailure(call: Call<UpdateStatusResponse>, e: Throwable) {
                    safeOnResponse(callback, TAG, UpdateStatusResponse(null, ErrorResponse(code = "sdk_error_network_error", message = "Network error: ${e.message}", null)))
                }
            },
        )
    }

    override fun updateEntitlementList(
        entitlementStatusMap: Map<String, String>,
        callback: TTGPCallback<UpdateStatusResponse>,
    ) {
        // The config lookup has its own try so that a throw reports the runtime error and returns
        // before config is used. A missing service and a null appConfig both leave config null.
        val config = try {
            TTGPSdk.getService(IConfigService::class.java)?.appConfig
        } catch (t: Throwable) {
            SdkSafe.logRuntime(TAG, t)
            safeOnResponse(callback, TAG, runtimeUpdateStatusError())
            return
        }
        try {
            // A null config is reported as the SDK not being initialised, before any user or
            // network work starts.
            if (config == null) {
                safeOnResponse(callback, TAG, UpdateStatusResponse(null, ErrorResponse(code = "sdk_error_sdk_not_init", message = "SDK not initialized. Call TTGPSdk.init() first.", null)))
                return
            }

            // The appId is only checked for emptiness and is never sent. An empty map is rejected
            // because it would produce an empty params list.
            if (config.appId.isEmpty() || entitlementStatusMap.isEmpty()) {
                safeOnResponse(callback, TAG, UpdateStatusResponse(null, ErrorResponse(code = "sdk_error_invalid_params", message = "Invalid Fields or Parameters", null)))
                return
            }

            val userInfoManager = ServiceManager.getService(TTGPApi::class.java)?.userInfoManager
            if (userInfoManager == null) {
                safeOnResponse(callback, TAG, UpdateStatusResponse(null, ErrorResponse(code = "sdk_error_sdk_not_init", message = "UserInfoManager not initialized", null)),)
                return
            }

            // Everything below runs inside the user callback. The lambda's own try handles
            // exceptions there, whether getUserInfo calls it at once or later.
            userInfoManager.getUserInfo { user ->
                try {
                    // An empty token would give an unusable authorization header, so it is
                    // reported with the same invalid-params code and message as an empty map.
                    if (user.accessToken.isEmpty()) {
                        safeOnResponse(callback, TAG, UpdateStatusResponse(null, ErrorResponse(code = "sdk_error_invalid_params", message = "Invalid Fields or Parameters", null)),)
                        return@getUserInfo
                    }

                    val networkService = TTGPSdk.getService(INetworkService::class.java)
                    if (networkService == null) {
                        safeOnResponse(callback, TAG, runtimeUpdateStatusError())
                        return@getUserInfo
                    }
                    // The API proxy and the header value are built fresh for each request from the
                    // current user's token.
                    val entitlementApi = networkService.createHeaderApi(EntitlementApi::class.java)
                    val authorization = networkService.createTokenHeader(user.accessToken)

                    // Request body: one parameter per map entry, sent under "params"
                    val entitled: MutableList<EntitlementStatusParam> = ArrayList(entitlementStatusMap.size)
                    // Each map entry becomes one parameter in the map's iteration order. For
                    // example, {"a": "on", "b": "off"} becomes [(a, on), (b, off)].
                    for (entry in entitlementStatusMap.entries) {
                        entitled.add(EntitlementStatusParam(entry.key, entry.value))
                    }

                    // The list is wrapped under the single key "params", which gives the JSON
                    // shape {"params": [...]}.
                    val body = mapOf("params" to entitled)
                    updateEntitlementStatus(entitlementApi, authorization, body, callback)
                } catch (e: Throwable) {
                    SdkSafe.logRuntime(TAG, e)
                    safeOnResponse(callback, TAG, runtimeUpdateStatusError())
                }
            }
        } catch (t: Throwable) {
            SdkSafe.logRuntime(TAG, t)
            safeOnResponse(callback, TAG, runtimeUpdateStatusError())
        }
    }

    /**
     * Copies the entitlement list and the error object from the wire model into the public result
     * type. Every fetch outcome in this class, failures included, is built through this
     * conversion.
     */
    fun convertResult(data: EntitlementsResponse): EntitlementsResult {
        return EntitlementsResult(data.data.entitlements, data.error)
    }

    override fun getEntitlementList(callback: TTGPCallback<EntitlementsResult>) {
        try {
        val userInfoManager = ServiceManager.getService(TTGPApi::class.java)?.userInfoManager
        if (userInfoManager == null) {
            safeOnResponse(callback, TAG, EntitlementsResult(ArrayList(), ErrorResponse(code = "sdk_error_sdk_not_init", message = "UserInfoManager not initialized", null)),)
            return
        }

        // Follows the same structure as the update path: user callback, token check, network
        // service, then an enqueued call. The difference is that no request body is built.
        userInfoManager.getUserInfo { user ->
            try {
                if (user.accessToken.isEmpty()) {
                        safeOnResponse(callback, TAG, EntitlementsResult(ArrayList(), ErrorResponse(code = "sdk_error_invalid_params", message = "Invalid userId or clientKey", null)),)
                    return@getUserInfo
                }

                // A missing network service produces the generic runtime error instead of a more
                // specific code.
                val networkService = TTGPSdk.getService(INetworkService::class.java)
                if (networkService == null) {
                    safeOnResponse(callback, TAG, runtimeEntitlementsError())
                    return@getUserInfo
                }
                val entitlementApi = networkService.createHeaderApi(EntitlementApi::class.java)
                val authorization = networkService.createTokenHeader(user.accessToken)
                entitlementApi.fetchEntitlements(authorization).enqueue(
                    object : Callback<EntitlementsResponse> {
                        override fun onResponse(call: Call<EntitlementsResponse>, response: Response<EntitlementsResponse>) {
                            try {
                                // Picks one of four outcomes. A null body or a non-"ok" code on a
                                // 2xx response, and any non-2xx status, each produce an empty list
                                // with sdk_error_response_error; only a body with code "ok" is
                                // passed through.
                                val result = if (response.isSuccessful) {
                                    val body = response.body()
                                    if (body == null) {
                                        convertResult(
                                            EntitlementsResponse(
                                            EntitlementData(emptyList()),
                                                ErrorResponse(code = "sdk_error_response_error", message = "response body is null", null),
                                            ),
                                        )
                                    } else if (!body.error.code.isNullOrEmpty() && body.error.code == "ok") {
                                        convertResult(body)
                                    } else {
                                        Log.e(TAG, "Get Entitlements API Error: ${body.error.message}")
                                        convertResult(
                                            EntitlementsResponse(
                                            EntitlementData(emptyList()),
                                                ErrorResponse(code = "sdk_error_response_error", message = "API Error: ${body.error.message}", null),
                                            ),
                                        )
                                    }
                                } else {
                                    // For a non-2xx status the message comes from reading the
                                    // error body, which can throw. Such a throw falls into the
                                    // catch below.
                                    Log.e(TAG, "Get Entitlements API Error: ${response.errorBody()}")
                                    convertResult(
                                        EntitlementsResponse(
                                        EntitlementData(emptyList()),
                                            ErrorResponse(code = "sdk_error_response_error", message = "Network Error: ${response.errorBody()?.string()}", null),
                                        ),
                                    )
                                }
                                // All branches meet here, so the callback gets one of the built
                                // results. A throw while building it is handled instead by the
                                // catch.
                                safeOnResponse(callback, TAG, result)
                            } catch (t: Throwable) {
                                SdkSafe.logRuntime(TAG, t)
                                safeOnResponse(callback, TAG, runtimeEntitlementsError())
                            }
                        }

                        // A transport failure still goes through convertResult, so callers always
                        // get a non-null, empty entitlement list alongside the network error code.
                        override fun onFailure(call: Call<EntitlementsResponse>, e: Throwable) {
                            Log.e(TAG, "Get Entitlements API Call Failed: ${e.message}")
                            safeOnResponse(callback, TAG, convertResult(EntitlementsResponse(EntitlementData(emptyList()), ErrorResponse(code = "sdk_error_network_error", message = "Call failed: ${e.message}", null)),),)
                        }
                    },
                )
            } catch (t: Throwable) {
                SdkSafe.logRuntime(TAG, t)
                safeOnResponse(callback, TAG, runtimeEntitlementsError())
            }
        }
        } catch (t: Throwable) {
            SdkSafe.logRuntime(TAG, t)
            safeOnResponse(callback, TAG, runtimeEntitlementsError())
        }
    }

    /**
     * Builds a new empty list on every call, so a caller that changes its result's list never
     * affects another caller.
     */
    private fun runtimeEntitlementsError(): EntitlementsResult =
        EntitlementsResult(
            entitlements = ArrayList(),
            error = ErrorResponse(code = "sdk_error_runtime_error", message = "SDK Internal error", null),
        )

    /**
     * The update counterpart of the runtime error. It has no data part and only the
     * sdk_error_runtime_error error.
     */
    private fun runtimeUpdateStatusError(): UpdateStatusResponse =
        UpdateStatusResponse(
            null,
            ErrorResponse(code = "sdk_error_runtime_error", message = "SDK Internal error", null),
        )
}
