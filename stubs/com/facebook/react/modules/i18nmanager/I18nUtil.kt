// Stand-in for React Native's I18nUtil: the RTL flags go to SharedPreferences, read at layout.
package com.facebook.react.modules.i18nmanager

import android.content.Context

object I18nUtil {
    @JvmStatic fun getInstance() = this

    fun forceRTL(context: Context, value: Boolean) = store(context, "forceRTL", value)

    fun allowRTL(context: Context, value: Boolean) = store(context, "allowRTL", value)

    private fun store(context: Context, key: String, value: Boolean) =
        context.getSharedPreferences("I18nUtil", Context.MODE_PRIVATE).edit().putBoolean(key, value).apply()
}
