// Stand-in for the analytics SDK's core: logs to android.util.Log.
package com.moengage.core.internal.logger

import android.util.Log
import com.moengage.core.LogLevel

class Logger {
    fun log(level: LogLevel = LogLevel.INFO, throwable: Throwable? = null, message: () -> String) =
        print(level, throwable, message)

    companion object {
        fun print(level: LogLevel = LogLevel.INFO, throwable: Throwable? = null, message: () -> String) {
            if (level == LogLevel.ERROR) Log.e("Sdk", message(), throwable) else Log.i("Sdk", message(), throwable)
        }
    }
}
