// Stand-in for the analytics SDK's core: once no activity is started, the app is in the background.
package com.moengage.core.internal.lifecycle

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.moengage.core.internal.global.GlobalState
import com.moengage.core.internal.listeners.AppBackgroundListenerInternal
import java.util.concurrent.CopyOnWriteArrayList

object LifecycleManager {
    private val listeners = CopyOnWriteArrayList<AppBackgroundListenerInternal>()

    fun addBackgroundListener(listener: AppBackgroundListenerInternal) = listeners.add(listener)

    fun registerFor(application: Application) =
        application.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            private var started = 0

            override fun onActivityStarted(activity: Activity) {
                started++
                GlobalState.foreground = true
            }

            override fun onActivityStopped(activity: Activity) {
                if (--started > 0) return
                GlobalState.foreground = false
                listeners.forEach { it.onAppBackground(application) }
            }

            override fun onActivityCreated(activity: Activity, state: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, state: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
}
