/*
 * Two fixed channels, each with a lowercase string form; code that needs a string, such as
 * Reporter.report's channel, can use value.
 */
package com.dalveren.luban.common.reporter

/** The channel a report goes out on; [value] is sent with it. */
enum class ReportChannel(val value: String) {
    DEFAULT("default"),
    RUNTIME("runtime"),
}
