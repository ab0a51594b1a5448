/*
 * Gates each line on two flags before passing it to LuBanSDK.log(). v and d need debug; i, w and
 * the JSON printers need silent off; errors always pass. The defaults, debug off and silent on,
 * let only errors through. The aliases all read those two flags.
 */
package com.dalveren.luban.base.logger

import com.dalveren.luban.LuBanSDK

/**
 * The SDK's log. [debug] turns on the detailed (verbose) logs; [silent] turns every log but the
 * errors off. Callers read the two switches under several names; [setDebugMode] sets them all.
 * Lines go to the app's log through [LuBanSDK.log].
 */
object LLog {
    /** Detailed logs on. */
    @JvmField @Volatile var debug = false
    @JvmField @Volatile var logEnabled = false
    @JvmField @Volatile var allowVerboseLog = false

    /** No logs but errors. */
    @JvmField @Volatile var silent = true
    @JvmField @Volatile var release = true

    /**
     * Each alias reads debug or silent directly, so it always agrees with those fields.
     */
    val isDebug: Boolean get() = debug
    val debugEnabled: Boolean get() = debug
    val enabled: Boolean get() = debug
    val enableDebug: Boolean get() = debug
    val isSilent: Boolean get() = silent
    val muted: Boolean get() = silent

    /** Debug builds log everything, release builds only errors. */
    @JvmStatic
    fun setDebugMode(on: Boolean) {
        // Sets all five flags together. Writing one @JvmField directly changes only that field:
        // debug = true alone leaves silent on, so d logs while i stays quiet.
        debug = on
        logEnabled = on
        allowVerboseLog = on
        silent = !on
        release = !on
    }

    @JvmStatic
    fun v(tag: String, msg: String) {
        // v and d both write at the sink's d level.
        if (debug) LuBanSDK.log().d(tag, msg)
    }

    @JvmStatic
    fun d(tag: String, msg: String) {
        if (debug) LuBanSDK.log().d(tag, msg)
    }

    /** [format] with [args] as in String.format. */
    @JvmStatic
    fun d(tag: String, format: String, vararg args: Any?) {
        // String.format runs only when debug is on, so a disabled call skips the formatting.
        if (debug) LuBanSDK.log().d(tag, String.format(format, *args))
    }

    @JvmStatic
    fun i(tag: String, msg: String) {
        if (!silent) LuBanSDK.log().i(tag, msg)
    }

    @JvmStatic
    fun w(tag: String, msg: String) {
        if (!silent) LuBanSDK.log().w(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, msg: String) {
        // Errors pass whatever the flags say.
        LuBanSDK.log().e(tag, msg)
    }

    @JvmStatic
    fun e(tag: String, t: Throwable?, msg: String) {
        // The argument order differs from the sink's, which takes the message before the
        // throwable.
        LuBanSDK.log().e(tag, msg, t)
    }

    /** [msg] is built only when the line is logged. */
    inline fun d(tag: String, msg: () -> String) {
        // Inline, so with debug off the lambda never runs and the message is never built.
        if (debug) d(tag, msg())
    }

    inline fun w(tag: String, msg: () -> String) {
        if (!silent) w(tag, msg())
    }

    fun debug(tag: String, msg: String) = d(tag, msg)

    fun log(tag: String, msg: String) = d(tag, msg)

    fun info(tag: String, msg: String) = i(tag, msg)

    /** [msg] (a JSON text) printed under the line [head]. */
    fun info(tag: String, msg: String, head: String) {
        // longInfo below does exactly the same as this overload.
        if (!silent) LuBanSDK.log().printJson(tag, msg, head)
    }

    fun warn(tag: String, msg: String) = w(tag, msg)

    fun error(tag: String, msg: String) = e(tag, msg)

    fun exception(tag: String, t: Throwable?, msg: String) = e(tag, t, msg)

    /** A long [msg] printed whole under the line [head]. */
    fun longInfo(tag: String, msg: String, head: String) {
        if (!silent) LuBanSDK.log().printJson(tag, msg, head)
    }

    /** [msg] with the [payload] it is about, in debug mode only. */
    fun debugWithPayload(tag: String, payload: String, msg: String) {
        // Gated on debug, unlike the two printers above, which need only silent off.
        if (debug) LuBanSDK.log().printJson(tag, payload, msg)
    }
}
