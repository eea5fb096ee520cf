// Stand-in for the analytics SDK's config classes.
package com.moengage.core.config

class NotificationConfig(
    val smallIcon: Int,
    val largeIcon: Int,
    val notificationColor: Int,
    val showMultipleNotifications: Boolean,
    val buildBackStack: Boolean,
    val showLargeIcon: Boolean
)

class FcmConfig(val isRegistrationEnabled: Boolean)

class LogConfig(val level: Int, val isEnabledForReleaseBuild: Boolean)
