/*
 * Bridges an SDK service interface to three authenticated display API calls: fetching a user's
 * profile, listing a user's videos and fetching videos by ID. Each public method follows the same
 * path. It looks up the user-info manager, asks it for the current user to get an access token,
 * obtains the network service, builds a `DisplayApi` client and enqueues a Retrofit call. Every
 * outcome reaches the caller's callback through `safeOnResponse` as a response object, never as a
 * thrown exception. Failures carry `data = null` and an `ErrorResponse` whose code tells missing
 * setup, bad input, HTTP error, transport failure or unexpected exception apart.
 */
package com.bytedance.tiktok.game.account.impl

import android.util.Log
import com.bytedance.tiktok.game.account.api.IDisplayApiService
import com.bytedance.tiktok.game.account.api.consts.UserInfoField
import com.bytedance.tiktok.game.account.api.consts.VideoField
import com.bytedance.tiktok.game.account.api.model.ErrorResponse
import com.bytedance.tiktok.game.account.api.model.QueryVideosRequest
import com.bytedance.tiktok.game.account.api.model.QueryVideosResponse
import com.bytedance.tiktok.game.account.api.model.UserInfoResponse
import com.bytedance.tiktok.game.account.api.model.VideoFilters
import com.bytedance.tiktok.game.account.api.model.VideoListRequest
import com.bytedance.tiktok.game.account.api.model.VideoListResponse
import com.bytedance.tiktok.game.account.impl.auth.DisplayApi
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.AbsLifecycleService
import com.bytedance.tiktok.game.api.base.INetworkService
import com.bytedance.tiktok.game.api.base.IUserInfoManager
import com.bytedance.tiktok.game.api.base.TTGPApi
import com.bytedance.tiktok.game.api.callback.TTGPCallback
import com.bytedance.tiktok.game.api.model.UserInfo
import com.bytedance.tiktok.game.api.utils.SdkSafe
import com.bytedance.tiktok.game.api.utils.safeOnResponse
import com.bytedance.ttgame.tob.framework.service.common.ServiceManager
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

/**
 * 显示 API 服务 - 内部实现（隐藏）
 * 负责调用各个显示相关的 API
 */
internal class DisplayApiService : AbsLifecycleService(), IDisplayApiService {

    /**
     * Fetches profile fields for the signed-in user and reports the result asynchronously. An
     * empty `fields` set falls back to `UserInfoField.BASIC_FIELDS`. Failure paths report
     * `sdk_error_sdk_not_init` when no user-info manager is registered, `sdk_error_invalid_params`
     * when the token is empty, `sdk_error_response_error` for HTTP or empty-body problems,
     * `sdk_error_network_error` when the call fails, and the runtime error otherwise.
     */
    override fun getUserInfo(
        fields: Set<String>,
        callback: TTGPCallback<UserInfoResponse>
    ) {
        // This outer try covers only the synchronous part of the method: the service lookup, the
        // field choice and registering the user-info callback.
        try {
            // The safe call means a missing `TTGPApi` service and a missing manager both end up as
            // null here. Both are handled by the same not-initialised branch.
            val userInfoManager = ServiceManager.getService(TTGPApi::class.java)?.userInfoManager
            if (userInfoManager == null) {
                safeOnResponse(
                    callback,
                    TAG,
                    UserInfoResponse(
                        data = null,
                        error = ErrorResponse(
                            code = "sdk_error_sdk_not_init",
                            message = "UserInfoManager is null"
                        )
                    )
                )
                // Returning here keeps the callback to a single delivery. Otherwise execution
                // would go on to dereference the null manager.
                return
            }
            // Defaulting here, before the asynchronous step, means an empty set never reaches
            // `toQueryString`.
            val requestedFields = if (fields.isEmpty()) {
                UserInfoField.BASIC_FIELDS
            } else {
                fields
            }

            // The rest of the work runs inside this lambda, which the manager invokes once it has
            // user info. The lambda may run after this method has returned, outside the outer try,
            // so it has its own try/catch.
            userInfoManager.getUserInfo { userInfo ->
                try {
                    val token = userInfo.accessToken
                    // An empty token cannot authorise any request. The method reports invalid
                    // parameters instead of sending a request that carries only "Bearer ".
                    if (token.isEmpty()) {
                        safeOnResponse(
                            callback,
                            TAG,
                            UserInfoResponse(
                                data = null,
                                error = ErrorResponse(
                                    code = "sdk_error_invalid_params", message =
                                        "valid param"
                                )
                            )
                        )
                        // The labelled return exits only the lambda, which is the only scope there
                        // is to leave at this point.
                        return@getUserInfo
                    }

                    // The network service is looked up through `TTGPSdk`, while the user-info
                    // manager came from `ServiceManager`. A missing network service is treated as
                    // an internal runtime error, not as an uninitialised SDK.
                    val networkService = TTGPSdk.getService(INetworkService::class.java)
                    if (networkService == null) {
                        safeOnResponse(callback, TAG, runtimeUserInfoError())
                        return@getUserInfo
                    }
                    // A new API client is created for each call, so no client state is shared
                    // between requests.
                    val displayApi = networkService.createHeaderApi(DisplayApi::class.java)
                    val queryString = UserInfoField.toQueryString(requestedFields)

                    // The token goes into a standard bearer authorisation header. For example, the
                    // token "abc" is sent as "Bearer abc".
                    displayApi.getUserInfo(
                        authorization = "Bearer $token",
                        fields = queryString
                    ).enqueue(object : Callback<UserInfoResponse> {
                        // Retrofit calls this for any HTTP response that arrived, successful or
                        // not. Only a 2xx status with a non-null body is passed to the caller
                        // unchanged.
                        override fun onResponse(
                            call: Call<UserInfoResponse>,
                            response: Response<UserInfoResponse>
                        ) {
                            try {
                                if (response.isSuccessful) {
                                    // A 2xx response can still have no body. The elvis branch
                                    // turns that case into `sdk_error_response_error` so the
                                    // callback is still answered.
                                    response.body()?.let { body ->
                                        safeOnResponse(callback, TAG, body)
                                    }
                                        ?: safeOnResponse(
                                            callback,
                                            TAG,
                                            UserInfoResponse(
                                                null,
                                                error = ErrorResponse(
                                                    code = "sdk_error_response_error",
                                                    message = "response body is null"
                                                )
                                            )
                                        )
                                } else {
                                    // For a non-2xx status the server body is discarded. Only the
                                    // status line is reported, for example "response code: 401,
                                    // message: Unauthorized".
                                    safeOnResponse(
                                        callback,
                                        TAG,
                                        UserInfoResponse(
                                            data = null,
                                            error = ErrorResponse(
                                                code = "sdk_error_response_error", message =
                                                    "response code: ${response.code()}, message: ${
                                                        response.message()
                                                    }"
                                            )
                                        )
                                    )
                                }
                            } catch (t: Throwable) {
                                // Any exception thrown while handling the response is logged and
                                // replaced with the generic runtime error.
                                SdkSafe.logRuntime(TAG, t)
                                safeOnResponse(callback, TAG, runtimeUserInfoError())
                            }
                        }

                        // Retrofit calls this when no HTTP response was obtained, for example on a
                        // connection failure. A throwable without a message produces an empty
                        // error message, not null.
                        override fun onFailure(call: Call<UserInfoResponse>, t: Throwable) {
                            Log.e(TAG, "Get UserInfo API Call Failed: ${t.message}", t)
                            safeOnResponse(
                                callback,
                                TAG,
                                UserInfoResponse(
                                    data = null,
                                    error = ErrorResponse(
                                        code = "sdk_error_network_error", message =
                                            t.message ?: ""
                                    )
                                )
                            )
                        }
                    })
                } catch (t: Throwable) {
                    // Catches exceptions thrown while building or enqueuing the request inside the
                    // user-info lambda, such as a failure in `createHeaderApi`.
                    SdkSafe.logRuntime(TAG, t)
                    safeOnResponse(callback, TAG, runtimeUserInfoError())
                }
            }
        } catch (t: Throwable) {
            // Catches exceptions thrown before the lambda is registered, such as a failure in the
            // service lookup.
            SdkSafe.logRuntime(TAG, t)
            safeOnResponse(callback, TAG, runtimeUserInfoError())
        }
    }

    /**
     * Builds the generic internal-error result that `getUserInfo` uses whenever no more specific
     * error code applies.
     */
    private fun runtimeUserInfoError(): UserInfoResponse {
        return UserInfoResponse(
            data = null,
            error = ErrorResponse(
                code = "sdk_error_runtime_error",
                message = "SDK Internal error"
            )
        )
    }

    /**
     * Lists the signed-in user's videos. It follows the same token, network-service and callback
     * path as `getUserInfo`, and the caller's `request` is passed to the API unchanged. An empty
     * `fields` set falls back to `VideoField.DEFAULT_FIELDS`.
     */
    override fun listVideos(
        request: VideoListRequest,
        fields: Set<String>,
        callback: TTGPCallback<VideoListResponse>
    ) {
        try {
            // Looks up the user-info manager as `getUserInfo` does. Only the error message differs
            // when it is missing.
            val userInfoManager = ServiceManager.getService(TTGPApi::class.java)?.userInfoManager
            if (userInfoManager == null) {
                safeOnResponse(
                    callback,
                    TAG,
                    VideoListResponse(
                        data = null,
                        error = ErrorResponse(
                            code = "sdk_error_sdk_not_init",
                            message = "UserInfoManager not initialized"
                        )
                    )
                )
                return
            }

            userInfoManager.getUserInfo { userInfo ->
                try {
                    val token = userInfo.accessToken
                    // An empty token is reported with the same `sdk_error_invalid_params` code
                    // that `getUserInfo` uses.
                    if (token.isEmpty()) {
                        safeOnResponse(
                            callback,
                            TAG,
                            VideoListResponse(
                                data = null,
                                error = ErrorResponse(
                                    code = "sdk_error_invalid_params", message =
                                        "valid param"
                                )
                            )
                        )
                        return@getUserInfo
                    }

                    val networkService = TTGPSdk.getService(INetworkService::class.java)
                    if (networkService == null) {
                        safeOnResponse(callback, TAG, runtimeVideoListError())
                        return@getUserInfo
                    }
                    val displayApi = networkService.createHeaderApi(DisplayApi::class.java)

                    // Unlike the other two methods, this one chooses the default fields inside the
                    // user-info lambda. The result is the same, because `fields` is not changed in
                    // between.
                    val requestedFields = if (fields.isEmpty()) {
                        VideoField.DEFAULT_FIELDS
                    } else {
                        fields
                    }
                    val queryString = VideoField.toQueryString(requestedFields)

                    // The same bearer header and field query string are sent as in `getUserInfo`.
                    // Paging or filtering comes only from the caller-supplied `request`.
                    displayApi.listVideos(
                        authorization = "Bearer $token",
                        fields = queryString,
                        request = request
                    ).enqueue(object : Callback<VideoListResponse> {
                        override fun onResponse(
                            call: Call<VideoListResponse>,
                            response: Response<VideoListResponse>
                        ) {
                            try {
                                if (response.isSuccessful) {
                                    response.body()?.let { body ->
                                        safeOnResponse(callback, TAG, body)
                                    }
                                        ?: safeOnResponse(
                                            callback,
                                            TAG,
                                            VideoListResponse(
                                                data = null,
                                                error = ErrorResponse(
                                                    code = "sdk_error_response_error",
                                                    message = "response body is null"
                                                )
                                            )
                                        )
                                } else {
                                    // This is the only method that logs the error body before
                                    // reporting the failure. The callback still receives only the
                                    // status code and message.
                                    Log.e(TAG, "List Videos API Error: ${response.errorBody()}")
                                    safeOnResponse(
                                        callback,
                                        TAG,
                                        VideoListResponse(
                                            data = null,
                                            error = ErrorResponse(
                                                code = "sdk_error_response_error", message =
                                                    "response code: ${response.code()}, message: ${
                                                        response.message()
                                                    }"
                                            )
                                        )
                                    )
                                }
                            } catch (t: Throwable) {
                                // Exceptions thrown while handling the response become
                                // `sdk_error_runtime_error`, so the callback is still answered.
                                SdkSafe.logRuntime(TAG, t)
                                safeOnResponse(callback, TAG, runtimeVideoListError())
                            }
                        }

                        // A transport failure is reported as `sdk_error_network_error`, with the
                        // throwable's message or an empty string.
                        override fun onFailure(call: Call<VideoListResponse>, t: Throwable) {
                            Log.e(TAG, "List Videos API Call Failed: ${t.message}", t)
                            safeOnResponse(
                                callback,
                                TAG,
                                VideoListResponse(
                                    data = null,
                                    error = ErrorResponse(
                                        code = "sdk_error_network_error", message =
                                            t.message ?: ""
                                    )
                                )
                            )
                        }
                    })
                } catch (t: Throwable) {
                    SdkSafe.logRuntime(TAG, t)
                    safeOnResponse(callback, TAG, runtimeVideoListError())
                }
            }
        } catch (t: Throwable) {
            SdkSafe.logRuntime(TAG, t)
            safeOnResponse(callback, TAG, runtimeVideoListError())
        }
    }

    /**
     * Fetches specific videos by ID for the signed-in user. This method alone checks its input
     * before contacting the user-info manager. All of its error results are built with
     * `runtimeQueryVideosError`, using an explicit code or the runtime defaults.
     */
    override fun queryVideos(
        videoIds: List<String>,
        fields: Set<String>,
        callback: TTGPCallback<QueryVideosResponse>
    ) {
        try {
            val userInfoManager = ServiceManager.getService(TTGPApi::class.java)?.userInfoManager
            if (userInfoManager == null) {
                safeOnResponse(
                    callback,
                    TAG,
                    runtimeQueryVideosError(
                        code = "sdk_error_sdk_not_init",
                        message = "UserInfoManager is null"
                    )
                )
                return
            }
            // The list must hold between 1 and 20 IDs inclusive. For example, 0 or 21 IDs are
            // rejected here, before any token lookup or network call. The size is checked, but the
            // IDs themselves are not deduplicated or validated.
            if (videoIds.isEmpty() || videoIds.size > 20) {
                safeOnResponse(
                    callback,
                    TAG,
                    runtimeQueryVideosError(
                        code = "sdk_error_invalid_params",
                        message = "video_ids must contain 1-20 items"
                    )
                )
                return
            }
            // Chosen outside the lambda, as in `getUserInfo`. An empty set becomes
            // `VideoField.DEFAULT_FIELDS`.
            val requestedFields = if (fields.isEmpty()) {
                VideoField.DEFAULT_FIELDS
            } else {
                fields
            }

            userInfoManager.getUserInfo { userInfo ->
                try {
                    val token = userInfo.accessToken
                    if (token.isEmpty()) {
                        safeOnResponse(
                            callback,
                            TAG,
                            runtimeQueryVideosError(
                                code = "sdk_error_invalid_params",
                                message = "valid param"
                            )
                        )
                        return@getUserInfo
                    }

                    val networkService = TTGPSdk.getService(INetworkService::class.java)
                    if (networkService == null) {
                        // Called without arguments, so the defaults apply:
                        // `sdk_error_runtime_error` with "SDK Internal error".
                        safeOnResponse(callback, TAG, runtimeQueryVideosError())
                        return@getUserInfo
                    }
                    val displayApi = networkService.createHeaderApi(DisplayApi::class.java)
                    val queryString = VideoField.toQueryString(requestedFields)
                    // Wraps the caller's ID list in a `VideoFilters` filter. The list is passed by
                    // reference, so the request sees the caller's list object.
                    val request = QueryVideosRequest(
                        filter = VideoFilters(videoIds = videoIds)
                    )

                    displayApi.queryVideos(
                        authorization = "Bearer $token",
                        fields = queryString,
                        request = request
                    ).enqueue(object : Callback<QueryVideosResponse> {
                        override fun onResponse(
                            call: Call<QueryVideosResponse>,
                            response: Response<QueryVideosResponse>
                        ) {
                            try {
                                // First picks a single result: the body, an empty-body error or an
                                // HTTP-status error. It then delivers that result once, which
                                // keeps one callback site for all three cases.
                                val result = if (response.isSuccessful) {
                                    response.body() ?: runtimeQueryVideosError(
                                        code = "sdk_error_response_error",
                                        message = "response body is null"
                                    )
                                } else {
                                    runtimeQueryVideosError(
                                        code = "sdk_error_response_error",
                                        message = "response code: ${response.code()}, message: ${
                                            response.message()
                                        }"
                                    )
                                }
                                safeOnResponse(callback, TAG, result)
                            } catch (t: Throwable) {
                                // An exception thrown after a result was picked also reaches this
                                // catch. That includes one thrown from the delivery at the line
                                // above.
                                SdkSafe.logRuntime(TAG, t)
                                safeOnResponse(callback, TAG, runtimeQueryVideosError())
                            }
                        }

                        // A transport failure is reported as `sdk_error_network_error`, with the
                        // message or an empty string.
                        override fun onFailure(call: Call<QueryVideosResponse>, t: Throwable) {
                            Log.e(TAG, "Query Videos API Call Failed: ${t.message}", t)
                            safeOnResponse(
                                callback,
                                TAG,
                                runtimeQueryVideosError(
                                    code = "sdk_error_network_error",
                                    message = t.message ?: ""
                                )
                            )
                        }
                    })
                } catch (t: Throwable) {
                    // Covers failures while building or enqueuing the request inside the lambda.
                    SdkSafe.logRuntime(TAG, t)
                    safeOnResponse(callback, TAG, runtimeQueryVideosError())
                }
            }
        } catch (t: Throwable) {
            SdkSafe.logRuntime(TAG, t)
            safeOnResponse(callback, TAG, runtimeQueryVideosError())
        }
    }

    /**
     * Builds a failed `QueryVideosResponse` with no data. The default arguments give the generic
     * runtime error, and the other call sites pass their own code and message.
     */
    private fun runtimeQueryVideosError(
        code: String = "sdk_error_runtime_error",
        message: String = "SDK Internal error",
    ): QueryVideosResponse {
        return QueryVideosResponse(
            data = null,
            error = ErrorResponse(
                code = code,
                message = message
            )
        )
    }

    /**
     * The `listVideos` counterpart of `runtimeUserInfoError`. It has a fixed runtime-error code
     * and message and no parameters.
     */
    private fun runtimeVideoListError(): VideoListResponse {
        return VideoListResponse(
            data = null,
            error = ErrorResponse(
                code = "sdk_error_runtime_error",
                message = "SDK Internal error"
            )
        )
    }

    companion object {
        /**
         * Used as the log tag and passed to every `safeOnResponse` call in this class.
         */
        private const val TAG = "DisplayApiService"
    }
}
