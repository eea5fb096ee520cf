/*
 * Robolectric checks of what MainApplication sets up at start: the right-to-left flags written
 * through I18nUtil, the first-launch preference, the React Native host's settings and the
 * notification icon of the analytics instance.
 */
package com.renlelin.www

import com.moengage.core.internal.SdkInstanceManager
import com.reactnativecommunity.asyncstorage.ReactDatabaseSupplier
import com.swmansion.reanimated.ReanimatedJSIModulePackage
import org.junit.Assert.*
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.*
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
class AppStartTest {
    private val app = RuntimeEnvironment.getApplication() as MainApplication

    /**
     * Reads forceRTL then allowRTL, so [true, true] means both were stored as true and null means
     * one was never written.
     */
    private fun direction() = app.getSharedPreferences("I18nUtil", 0).all.let { listOf(it["forceRTL"], it["allowRTL"]) }

    /**
     * Writes the locale row as AsyncStorage's JS side would and runs onCreate again, so the stored
     * app language decides the direction on an English device.
     */
    private fun relaunchWithStoredLocale(locale: String) {
        ReactDatabaseSupplier.getInstance(app).writableDatabase
            .execSQL("INSERT OR REPLACE INTO storage VALUES ('locale', ?)", arrayOf(locale))
        app.onCreate()
    }

    @Test
    @Config(qualifiers = "ar")
    fun firstLaunchInArabicIsRightToLeft() = assertEquals(listOf(true, true), direction())

    @Test
    fun firstLaunchInEnglishIsLeftToRightThenTheStoredAppLanguageDecides() {
        assertEquals(listOf(false, false), direction())
        // Reads false after the first start; the default true would mean the flag was never
        // written.
        assertFalse(app.getSharedPreferences("MyPrefsFile", 0).getBoolean("my_first_time", true))
        relaunchWithStoredLocale("{\"language\":\"ar\"}")
        assertEquals(listOf(true, true), direction())
        // A bare locale string gives right-to-left just as a JSON object with a language field
        // does.
        relaunchWithStoredLocale("ar")
        assertEquals(listOf(true, true), direction())
    }

    @Test
    fun startSetsUpTheReactHostAndTheSdk() {
        Robolectric.buildActivity(MainActivity::class.java).setup()
        val manager = app.getReactNativeHost().reactInstanceManager
        assertEquals("assets://index.android.bundle", manager.jsBundleFile)
        assertEquals("index", manager.jsMainModuleName)
        assertFalse(manager.useDeveloperSupport)
        assertTrue(manager.jsiModulePackage is ReanimatedJSIModulePackage)
        val config = SdkInstanceManager.getAllInstances().getValue("").config.notificationConfig
        assertEquals(R.drawable.ic_stat_name, config.smallIcon)
    }
}
