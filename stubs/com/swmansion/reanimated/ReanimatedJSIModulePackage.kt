// Stand-in for Reanimated's JSI package: its native worklet runtime can't run on the JVM.
package com.swmansion.reanimated

import com.facebook.react.bridge.JSIModulePackage

class ReanimatedJSIModulePackage : JSIModulePackage
