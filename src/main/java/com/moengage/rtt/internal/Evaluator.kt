package com.moengage.rtt.internal

import com.moengage.core.internal.logger.Logger

/**
 * Compares milliseconds: the delay is in seconds and multiplied by 1000. For example, 60 s needs
 * now - lastShowTime >= 60000.
 */
internal class Evaluator(private val logger: Logger) {

    /** True once the global delay, in seconds, has passed since the last trigger notification. */
    fun shouldShowTrigger(lastShowTime: Long, globalDelay: Long, now: Long) =
        (now - lastShowTime >= globalDelay * 1000).also { logger.log { "RTT_2.5.2_Evaluator shouldShowTrigger() : $it" } }

    /**
     * Exact, case-sensitive match. An empty set matches no event.
     */
    fun isRttEvent(triggerEvents: Set<String>, name: String) = name in triggerEvents
}
