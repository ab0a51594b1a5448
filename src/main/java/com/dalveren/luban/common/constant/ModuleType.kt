/*
 * Each constant carries the lowercase event type name its reports use; for example, LAG_INPUT is
 * sent as "lag_input".
 */
package com.dalveren.luban.common.constant

/** The report kinds of the portal events, each with the event type name it is sent under. */
enum class ModuleType(val eventTypeName: String) {
    LAG("lag"),
    LAG_INPUT("lag_input"),
    LAG_IDLE("lag_idle"),
}
