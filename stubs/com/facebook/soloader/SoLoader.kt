// Stand-in for SoLoader: there is no native library to load on the JVM (the served 0.10.5 throws
// under Robolectric, where nativeLibraryDir is null).
package com.facebook.soloader

import android.content.Context

object SoLoader {
    @JvmStatic fun init(context: Context, nativeExopackage: Boolean) {}
}
