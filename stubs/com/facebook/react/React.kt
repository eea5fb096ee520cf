// Stand-in for React Native's Android host classes: its JS engine and renderer can't run on the
// JVM, so the host only keeps what the app configures it with and runs no JS.
package com.facebook.react

import android.app.Activity
import android.app.Application
import com.facebook.react.bridge.JSIModulePackage

interface ReactPackage

interface ReactApplication {
    fun getReactNativeHost(): ReactNativeHost
}

abstract class ReactNativeHost(val application: Application) {
    protected abstract fun getJSBundleFile(): String?
    abstract fun getUseDeveloperSupport(): Boolean
    protected abstract fun getPackages(): List<ReactPackage>
    protected abstract fun getJSIModulePackage(): JSIModulePackage?
    protected abstract fun getJSMainModuleName(): String

    val reactInstanceManager: ReactInstanceManager by lazy {
        ReactInstanceManager(
            getJSBundleFile(), getJSMainModuleName(), getUseDeveloperSupport(), getPackages(), getJSIModulePackage()
        )
    }
}

class ReactInstanceManager(
    val jsBundleFile: String?,
    val jsMainModuleName: String,
    val useDeveloperSupport: Boolean,
    val packages: List<ReactPackage>,
    val jsiModulePackage: JSIModulePackage?
)

/** Generated from the linked native modules in a real build; none is linked into this one. */
class PackageList(host: ReactNativeHost) {
    val packages: List<ReactPackage> = emptyList()
}

/** A plain Activity: React's root view is not drawn here. */
open class ReactActivity : Activity()
