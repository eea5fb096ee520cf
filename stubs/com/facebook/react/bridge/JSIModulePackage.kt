// Stand-in for React Native (see React.kt).
package com.facebook.react.bridge

interface JSIModulePackage
