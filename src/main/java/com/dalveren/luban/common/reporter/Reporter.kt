/*
 * report returns its outcome directly rather than through a callback. Reply's errMsg defaults to
 * "", so a success reply needs only the result.
 */
package com.dalveren.luban.common.reporter

import com.dalveren.luban.common.model.ModuleInfo
import java.io.File

/** Sends one report [file] of a module ([info]) on [channel] for the event [eventId]. */
interface Reporter {
    fun report(info: ModuleInfo, file: File, channel: String, eventId: String): Reply

    /** The [result] of one send and, when it failed, why ([errMsg]). */
    data class Reply(val result: ReportResult, val errMsg: String = "")
}
