/*
 * Holds the log endpoint settings that Gson reads from the sdk_config JSON. Every parameter has a
 * default, so Kotlin also generates a no-argument constructor, and fields absent from the JSON
 * stay empty strings.
 */
package com.bytedance.tiktok.game.common.config

import com.google.gson.annotations.SerializedName

/**
 * 日志相关配置模型，对应 sdk_config JSON 中的日志字段。
 */
data class LogConfig(
    @SerializedName("app_id") val appId: String = "",
    @SerializedName("app_name") val appName: String = "",
    @SerializedName("log_domain") val logDomain: String = "",
    @SerializedName("realtime_log_domain") val realtimeLogDomain: String = "",
    @SerializedName("active_domain") val activeDomain: String = "",
    @SerializedName("backup_log_domain") val backupLogDomain: String = "",
) {
    /**
     * Uses the label AppLogConfig, the name of the public model that SdkConfigManager copies these
     * fields into.
     */
    override fun toString(): String =
        "AppLogConfig(appId=$appId, appName=$appName, logDomain=$logDomain, realtimeLogDomain=$realtimeLogDomain, activeDomain=$activeDomain, backupLogDomain=$backupLogDomain)"

    companion object {
        /**
         * A single shared instance, and getDefault returns this same object rather than a copy.
         */
        val DEFAULT = LogConfig(
            // 默认值
            appId = "YOUR_APP_ID",
            appName = "ttgpsdk",
            logDomain = "https://log.sdk-telemetry.example",
            realtimeLogDomain = "https://rtlog.sdk-telemetry.example",
            activeDomain = "https://i.sdk-telemetry.example",
            backupLogDomain = "https://log15.sdk-telemetry.example",
        )

        fun getDefault(): LogConfig = DEFAULT
    }
}
