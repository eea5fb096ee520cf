// Stand-in for SoLoader: no native library is loaded here (0.10.5 throws under Robolectric).
package com.facebook.soloader

import android.content.Context

object SoLoader {
    @JvmStatic fun init(context: Context, nativeExopackage: Boolean) {}
}
