/*
 * App log identity and the domains the app log uses.
 */
package com.bytedance.tiktok.game.api.model

data class AppLogConfig(
    val appId: String,
    val appName: String,
    val logDomain: String,
    val realtimeLogDomain: String,
    val activeDomain: String,
    val backupLogDomain: String,
)
