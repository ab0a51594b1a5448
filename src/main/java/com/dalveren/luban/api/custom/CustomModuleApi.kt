/*
 * Extends the custom-event API with a sampling lookup keyed by event id, and a report of the rate
 * a data kind is collected at.
 */
package com.dalveren.luban.api.custom

import com.dalveren.luban.api.ICustomEventApi

/** The custom-event module. */
interface CustomModuleApi : ICustomEventApi {
    fun getCustomEventTypeSampled(eventId: Int): CustomEventSampledType

    /** Reports the sample rate that a data kind is collected at. */
    fun reportDataRate(Other: Boolean, sampleRate: Int)
}
