/*
 * Factory for custom events; callers must handle a null result, which LuBanSDK's fallback always
 * returns.
 */
package com.dalveren.luban.api

import com.dalveren.luban.api.custom.ICustomEvent

/** Builds custom events; newEvent gives null when the event id is not reported. */
interface ICustomEventApi {
    fun newEvent(eventId: Int): ICustomEvent?
}
