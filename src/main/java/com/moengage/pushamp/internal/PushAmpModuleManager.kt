/*
 * Registers this object once as an app-background listener and, on each move to the background,
 * asks the RTT background sync scheduler to schedule its job; no callback arrives until
 * initialiseModule has run.
 */
package com.moengage.pushamp.internal

import android.content.Context
import com.moengage.core.internal.lifecycle.LifecycleManager
import com.moengage.core.internal.listeners.AppBackgroundListenerInternal
import com.moengage.core.internal.logger.Logger
import com.moengage.rtt.internal.BackgroundSyncManager

internal object PushAmpModuleManager : AppBackgroundListenerInternal {

    private const val tag = "PushAmp_4.6.0_PushAmpModuleManager"

    private val lock = Any()

    private var hasInitialised = false

    fun initialiseModule() {
        if (hasInitialised) return
        synchronized(lock) {
            // The second check inside the lock stops a duplicate listener when two threads both
            // pass the first check.
            if (hasInitialised) return
            Logger.print { "$tag initialiseModule() : Initialising Push Amp module" }
            LifecycleManager.addBackgroundListener(this)
            hasInitialised = true
        }
    }

    override fun onAppBackground(context: Context) {
        Logger.print { "$tag onAppBackground() : " }
        BackgroundSyncManager.scheduleBackgroundSync(context)
    }
}
