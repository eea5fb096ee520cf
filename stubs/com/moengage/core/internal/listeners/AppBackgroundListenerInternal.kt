// Stand-in for the analytics SDK's core.
package com.moengage.core.internal.listeners

import android.content.Context

fun interface AppBackgroundListenerInternal {
    fun onAppBackground(context: Context)
}
