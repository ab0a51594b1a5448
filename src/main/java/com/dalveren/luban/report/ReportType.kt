/*
 * Its names become part of ReportRecorder keys, for example STACK_LENS/key/name.
 */
package com.dalveren.luban.report

/** The kinds of file reports the SDK records. */
enum class ReportType {
    STACK_LENS,
}
