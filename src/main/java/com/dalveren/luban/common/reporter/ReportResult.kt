/*
 * Outcome of one send, carried in Reporter.Reply so callers can tell a refusal by the back end
 * from a send that never arrived.
 */
package com.dalveren.luban.common.reporter

/** How sending one report ended. */
enum class ReportResult {
    SUCCESS,
    /** The back end answered with an error. */
    FAILURE,
    /** Nothing reached the back end (no URL, no connection). */
    NETWORK_ERROR,
}
