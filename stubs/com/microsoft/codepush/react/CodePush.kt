// Stand-in for CodePush: no update is downloaded, so the bundled asset is the bundle.
package com.microsoft.codepush.react

object CodePush {
    @JvmStatic fun getJSBundleFile() = "assets://index.android.bundle"
}
