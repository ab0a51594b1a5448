/*
 * Process-wide holders: the deferred link fields stay null until written, mmpId starts empty, and
 * runCallback calls the callback at once on the caller's thread, whatever its flag.
 */
package com.quadetix.migootracker.mmp

/** Receives deferred deep links. */
interface DDLInterface

/** The mobile measurement partner id of this install. */
object MMPIDHandler {
    @Volatile
    var mmpId: String = ""

    fun getMMPID(): String = mmpId
}

/** Deferred deep link values and the callbacks waiting for them. */
object MMPUtil {
    @Volatile
    var metaDDL: String? = null

    @Volatile
    var googleDDL: String? = null

    @Volatile
    var googleTimestamp: Long? = null

    /** Runs the callback; no remote config holds it back here. */
    fun runCallback(isAppsflyer: Boolean, callback: () -> Unit) {
        callback()
    }

}
