/*
 * The two-state sampling verdict CustomModuleApi gives for each event id.
 */
package com.dalveren.luban.api.custom

/** Whether a custom event type falls in the reporting sample. */
enum class CustomEventSampledType {
    SAMPLED,
    NOT_SAMPLED,
}
