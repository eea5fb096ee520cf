/*
 * Uses the same one-time registration as the Push Amp module: initialiseModule adds this object as
 * an app-background listener once. Each background transition then triggers an attempt to schedule
 * a background sync.
 */
package com.moengage.rtt.internal

import android.content.Context
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.listeners.AppBackgroundListenerInternal
import com.moengage.core.internal.logger.Logger

internal object RttModuleManager : AppBackgroundListenerInternal {

    private const val tag = "RTT_2.5.2_RttModuleManager"

    private val lock = Any()

    private var hasInitialised = false

    fun initialiseModule() {
        if (hasInitialised) return
        synchronized(lock) {
            // The check is repeated under the lock so that concurrent callers register the
            // listener only once.
            if (hasInitialised) return
            Logger.print { "$tag initialiseModule() : Initialising Rtt module" }
            LifecycleManager.addBackgroundListener(this)
            hasInitialised = true
        }
    }

    override fun onAppBackground(context: Context) {
        Logger.print { "$tag onAppBackground() : " }
        BackgroundSyncManager.scheduleBackgroundSync(context)
    }
}
