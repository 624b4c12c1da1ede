/*
 * Loads the SDK configuration once per process and hands it to callers that wait for it. init
 * stores the application context and AppConfig and starts a one-time background job. That job
 * publishes the config cached in shared preferences, or a default SdkConfig, then fetches a fresh
 * one from the backend and only writes it to preferences. publishConfig fills cachedConfig once
 * and drains the callbacks queued by whenConfigReady, so a fetched config takes effect only when a
 * later process start reads it back.
 */
package com.bytedance.tiktok.game.common.config

import android.content.Context
import android.util.Log
import com.bytedance.tiktok.game.api.TTGPSdk
import com.bytedance.tiktok.game.api.base.INetworkService
import com.bytedance.tiktok.game.api.model.AppConfig
import com.bytedance.tiktok.game.api.model.AppLogConfig
import com.google.gson.Gson
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/** Manages SDK configuration synchronized from backend. */
internal object SdkConfigManager {

    private const val TAG = "ConfigManager"

    @Volatile
    private var started = false

    private val gson = Gson()

    private val scope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * Callbacks waiting for the first config, read and changed only while holding the object's
     * lock.
     */
    private val pendingCallbacks = mutableListOf<(SdkConfig) -> Unit>()

    private const val SDK_CONFIG_KEY = "sdk_config"
    private const val VERSION_KEY = "v1"

    var appContext: Context? = null
    var appConfig: AppConfig? = null

    fun init(context: Context, appConfig: AppConfig) {
        this.appContext = context.applicationContext
        this.appConfig = appConfig
        startConfigSync()
    }

    @Volatile
    var cachedConfig: SdkConfig? = null

    /**
     * The first call wins and later calls return with no effect; callbacks are copied under the
     * lock and run after it is released, on the publishing thread.
     */
    fun publishConfig(config: SdkConfig) {
        val callbacks: List<(SdkConfig) -> Unit>
        synchronized(this) {
            if (cachedConfig != null) return
            cachedConfig = config
            callbacks = pendingCallbacks.toList()
            pendingCallbacks.clear()
        }
        callbacks.forEach { it(config) }
    }

    /**
     * Checks cachedConfig before taking the lock and again inside it, so a callback registered
     * while publishConfig runs is either invoked at once or queued before the queue is drained,
     * never lost.
     */
    fun whenConfigReady(callback: (SdkConfig) -> Unit) {
        cachedConfig?.let {
            callback(it)
            return
        }
        synchronized(this) {
            cachedConfig?.let {
                callback(it)
                return
            }
            pendingCallbacks.add(callback)
        }
    }

    /**
     * Copies each field into the public AppLogConfig model before handing it over.
     */
    fun observeLogConfig(callback: (AppLogConfig) -> Unit) {
        whenConfigReady { config ->
            val log = config.appLogConfig
            callback(
                AppLogConfig(
                    appId = log.appId,
                    appName = log.appName,
                    logDomain = log.logDomain,
                    realtimeLogDomain = log.realtimeLogDomain,
                    activeDomain = log.activeDomain,
                    backupLogDomain = log.backupLogDomain
                )
            )
        }
    }

    fun loadConfigFromPrefs(): SdkConfig? {
        val ctx = appContext ?: return null
        val sp = ctx.getSharedPreferences(SpNames.PREFS_NAME, Context.MODE_PRIVATE)
        val json = sp.getString(SDK_CONFIG_KEY, null) ?: return null
        return runCatching { gson.fromJson(json, SdkConfig::class.java) }
            .onFailure { Log.w(TAG, "load sdk config from sp failed", it) }
            .getOrNull()
    }

    private suspend fun fetchSdkConfig() {
        val ctx = appContext ?: return
        runCatching {
            // A missing or blank client key skips the network call entirely.
            val clientKey = appConfig?.clientKey?.trim().orEmpty()
            if (clientKey.isEmpty()) {
                Log.w(TAG, "fetch sdk config skipped: client_key is empty")
                return
            }
            val networkService = TTGPSdk.getService(INetworkService::class.java) ?: return
            val api = networkService.createHeaderApi(ConfigApi::class.java, true)
            val response = api.fetchConfig(FetchSdkConfigRequest(clientKey)) ?: return
            if (!response.isSuccessful) {
                Log.w(TAG, "fetch sdk config failed: ${response.code()}")
                return
            }
            val resp = response.body() ?: return
            resp.error?.let {
                if (it.code != "ok") {
                    Log.w(TAG, "fetch sdk config error: $it")
                    return
                }
            }

            // The v1 entry must be a JSON string that itself contains the SdkConfig JSON, so an
            // object or a number there is rejected.
            val v1 = resp.data?.get(VERSION_KEY) ?: return
            if (!v1.isJsonPrimitive || !v1.asJsonPrimitive.isString) {
                Log.w(TAG, "fetch sdk config: v1 is not a JSON string")
                return
            }
            val json = v1.asString
            val config = gson.fromJson(json, SdkConfig::class.java) ?: return
            // Re-serializing stores the parsed form, so loadConfigFromPrefs reads back JSON that
            // Gson produced.
            val canonical = gson.toJson(config)
            ctx.getSharedPreferences(SpNames.PREFS_NAME, Context.MODE_PRIVATE)
                .edit()
                .putString(SDK_CONFIG_KEY, canonical)
                .apply()
        }.onFailure {
            Log.w(TAG, "fetch sdk config error", it)
        }
    }

    private fun startConfigSync() {
        synchronized(this) {
            if (started) return
            started = true
        }
        scope.launch {
            // 先读本地缓存并发布
            val cached = loadConfigFromPrefs()
            // Publishes before fetching, so waiters get a config even when the network call fails
            // or never returns.
            publishConfig(cached ?: SdkConfig())

            // 再拉取远程配置，成功后写入 SP，但不覆盖内存中的值
            fetchSdkConfig()
        }
    }
}
