// Stand-in for the analytics SDK's core: the account or SDK is disabled.
package com.moengage.core.internal.exception

class NetworkRequestDisabledException : Exception()
