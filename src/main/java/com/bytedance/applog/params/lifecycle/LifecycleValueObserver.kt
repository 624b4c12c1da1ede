/*
 * Observes a lifecycle owner and acts only on its destroy event, where it logs a message and then
 * throws; every other lifecycle event passes through with no effect.
 */
package com.bytedance.applog.params.lifecycle

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import androidx.lifecycle.LifecycleOwner

import com.bytedance.tiktok.game.applog.impl._obf.AppLogger

class LifecycleValueObserver : LifecycleEventObserver {
    override fun onStateChanged(source: LifecycleOwner, event: Lifecycle.Event) {
        if (event == Lifecycle.Event.ON_DESTROY) {
            AppLogger.instance().log(null, "params with lifecycle owner destroyed and onDestroy callback invoke start...")
            throw NullPointerException()
        }
    }
}
