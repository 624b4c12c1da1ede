/*
 * Wraps a PriorityEventMetaFactory and forwards each interface method to the injected instance,
 * returning its result unchanged. The extra user accessors below also call user() on that
 * instance, but they discard what it returns and give back fixed values.
 */
package com.bytedance.applog.priority

import androidx.annotation.Keep

import com.bytedance.tiktok.game.applog.impl._obf.UserInfo

@Keep
class NativePriorityEventMetaFactoryImpl(val metaInjector: PriorityEventMetaFactory) :
    PriorityEventMetaFactory {

    override fun eventId(): Long {
        return metaInjector.eventId()
    }

    override fun eventIndex(): Long {
        return metaInjector.eventIndex()
    }

    override fun abSdkVersion(): String? {
        return metaInjector.abSdkVersion()
    }

    override fun nt(): Int {
        return metaInjector.nt()
    }

    /**
     * 返回染色数据
     */
    override fun sentryStainedValue(key: String): Int {
        return metaInjector.sentryStainedValue(key)
    }

    override fun user(): UserInfo? {
        return metaInjector.user()
    }

    // The user accessors query the injected user but always report the default value.
    fun userUid(): Long {
        // The returned user is ignored, so the result is 0 whether the injected factory has a user
        // or returns null.
        metaInjector.user()
        return 0L
    }

    fun userUserId(): Long {
        metaInjector.user()
        return 0L
    }

    fun userUserType(): Int {
        metaInjector.user()
        return 0
    }

    fun userUserIsLogin(): Int {
        metaInjector.user()
        return 0
    }

    /**
     * Unlike the numeric accessors, this one has no default value and returns null.
     */
    fun userUuid(): String? {
        metaInjector.user()
        return null
    }

    fun userUserIsAuth(): Int {
        metaInjector.user()
        return 0
    }

}
