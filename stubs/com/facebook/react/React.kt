// Stand-in for React Native's host, whose JS engine and renderer can't run here: it runs no JS.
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
    val jsBundleFile: String?, val jsMainModuleName: String, val useDeveloperSupport: Boolean,
    val packages: List<ReactPackage>, val jsiModulePackage: JSIModulePackage?
)

/** Generated from the linked native modules, and none is linked here. */
class PackageList(host: ReactNativeHost) {
    /**
     * Always empty, unlike React Native's generated list, which always includes MainReactPackage.
     */
    val packages: List<ReactPackage> = emptyList()
}

open class ReactActivity : Activity()
