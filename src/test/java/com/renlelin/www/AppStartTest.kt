package com.renlelin.www

import android.content.Context
import com.facebook.react.ReactActivity
import com.moengage.core.internal.SdkInstanceManager
import com.moengage.core.internal.global.GlobalState
import com.reactnativecommunity.asyncstorage.ReactDatabaseSupplier
import com.swmansion.reanimated.ReanimatedJSIModulePackage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.annotation.Config

/** The app's start, as Android runs it: MainApplication, then MainActivity. */
@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    private fun direction(): List<Any?> {
        val flags = app.getSharedPreferences("I18nUtil", Context.MODE_PRIVATE).all
        return listOf(flags["forceRTL"], flags["allowRTL"])
    }

    @Test
    fun firstLaunchInEnglishIsLeftToRight() {
        assertEquals(listOf(false, false), direction())
        assertFalse(app.getSharedPreferences("MyPrefsFile", Context.MODE_PRIVATE).getBoolean("my_first_time", true))
    }

    @Test
    @Config(qualifiers = "ar")
    fun firstLaunchInArabicIsRightToLeft() {
        assertEquals(listOf(true, true), direction())
    }

    @Test
    fun laterLaunchTakesTheStoredAppLanguage() {
        val storage = ReactDatabaseSupplier.getInstance(app).writableDatabase
        storage.execSQL("INSERT OR REPLACE INTO storage VALUES (?, ?)", arrayOf("locale", "{\"language\":\"ar\"}"))
        app.onCreate()
        assertEquals(listOf(true, true), direction())

        storage.execSQL("INSERT OR REPLACE INTO storage VALUES (?, ?)", arrayOf("locale", "ar"))
        app.onCreate()
        assertEquals(listOf(true, true), direction())
    }

    @Test
    fun startSetsUpTheReactHostAndTheSdk() {
        val activity: ReactActivity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        assertTrue(GlobalState.isForeground())

        val manager = (activity.application as MainApplication).getReactNativeHost().reactInstanceManager
        assertEquals("assets://index.android.bundle", manager.jsBundleFile)
        assertEquals("index", manager.jsMainModuleName)
        assertFalse(manager.useDeveloperSupport)
        assertTrue(manager.jsiModulePackage is ReanimatedJSIModulePackage)

        val config = SdkInstanceManager.getAllInstances().getValue("").config.notificationConfig
        assertEquals(R.drawable.ic_stat_name, config.smallIcon)
        assertEquals(R.color.moe_rich_push_progress_bar_background_color, config.notificationColor)
    }
}
