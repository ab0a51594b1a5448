/*
 * A three-state verdict on sampling launch extra data; UNKNOWN stands until a decision is made.
 */
package com.dalveren.luban.api.launch2

/** Whether the launch's extra data is sampled: yes, no, or not known yet. */
enum class ExtraSampledType {
    SAMPLED,
    NON_SAMPLED,
    UNKNOWN,
}
