// Stand-in for the analytics SDK's core (see MoEngage.kt): counts the app's started activities;
// when the last one stops, the app is in the background and the listeners are told.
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

            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityResumed(activity: Activity) {}
            override fun onActivityPaused(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
}
