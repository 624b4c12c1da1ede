/*
 * Contract for supplying a priority event's id, index and other metadata; abSdkVersion() and
 * user() may return null.
 */
package com.bytedance.applog.priority

import com.bytedance.tiktok.game.applog.impl._obf.UserInfo

/**
 * Supplies the metadata of priority events.
 */
interface PriorityEventMetaFactory {
    fun eventId(): Long

    fun eventIndex(): Long

    fun abSdkVersion(): String?

    fun nt(): Int

    fun sentryStainedValue(key: String): Int

    fun user(): UserInfo?
}
