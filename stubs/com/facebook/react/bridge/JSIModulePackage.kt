// Stand-in for React Native's JSI module package interface (see React.kt).
package com.facebook.react.bridge

interface JSIModulePackage
