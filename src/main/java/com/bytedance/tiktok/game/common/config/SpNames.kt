/*
 * Names the shared preferences file where SdkConfigManager keeps the sdk_config JSON.
 */
package com.bytedance.tiktok.game.common.config

internal object SpNames {
    const val PREFS_NAME = "ttgp_sdk_sp"
}
