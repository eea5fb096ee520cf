// Stand-in for Reanimated: its native runtime can't run here.
package com.swmansion.reanimated

import com.facebook.react.bridge.JSIModulePackage

class ReanimatedJSIModulePackage : JSIModulePackage
