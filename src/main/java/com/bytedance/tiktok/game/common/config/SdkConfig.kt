/*
 * Holds configuration sent by the backend, mapped from the app_log_config and tiktok_url keys. The
 * constructor defaults give the default log config and the same scheme string as defaultScheme.
 */
package com.bytedance.tiktok.game.common.config

import com.google.gson.annotations.SerializedName

/**
 * 后端下发的 SDK 配置：app 日志配置与 TikTok 跳转地址。
 */
data class SdkConfig(
    @SerializedName("app_log_config")
    var appLogConfig: LogConfig = LogConfig.getDefault(),
    @SerializedName("tiktok_url")
    var tiktokUrl: String = "snssdk1233://"
){
    companion object {
        const val defaultScheme: String = "snssdk1233://"
    }
}
