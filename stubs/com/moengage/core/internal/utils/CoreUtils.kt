// Stand-in for the analytics SDK's core.
package com.moengage.core.internal.utils

import android.content.Context
import android.content.pm.PackageManager

object CoreUtils {
    fun hasPermission(context: Context, permission: String) =
        context.checkSelfPermission(permission) == PackageManager.PERMISSION_GRANTED
}

fun currentMillis() = System.currentTimeMillis()
