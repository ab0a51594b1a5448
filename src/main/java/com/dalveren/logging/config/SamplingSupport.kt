/*
 * Holds sampling support types. MatchLevel lists the rule levels a rate can be matched at, from
 * the most specific (sub category event name) down to MISS. There is also a process-wide cache of
 * yes/no decisions keyed by match key, and a concurrent set of session flags.
 */
package com.dalveren.logging.config

import java.util.concurrent.ConcurrentHashMap

/** Which rule level a sample rate was matched at. */
internal enum class MatchLevel(val desc: String) {
    L1_SUB_EVENT_NAME("sub category event name"),
    L2_SUB_BIZ_TYPE("sub category biz type"),
    L3_SUB_CATEGORY("sub category"),
    L4_CATEGORY("category"),
    MISS("no rule"),
}

/** Sampling decisions, one per match key, kept for the life of the process. */
internal object SampleDecisionCache {
    val decisions = ConcurrentHashMap<String, Boolean>()
}

/** Once-per-session flags; cleared when a new session starts. */
object SessionConfigFlags {
    val flags: MutableSet<String> = ConcurrentHashMap.newKeySet()
}
