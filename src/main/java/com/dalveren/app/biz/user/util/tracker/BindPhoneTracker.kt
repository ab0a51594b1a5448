/*
 * Holds the user part's shared loggers and trackers: one info logger under a fixed tag reached
 * through several aliases, a separate debug logger, and a default user tracker. Its factory
 * functions build a new tracker, and so a new tag, on every call; only the continue-auth tracker
 * is cached.
 */
package com.dalveren.app.biz.user.util.tracker

import com.dalveren.app.biz.user.util.tracker.userengine.TrackerCategory
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineLogger

/**
 * Trackers and logs of the user part: each tracker logs under its name, in its categories.
 */
object BindPhoneTracker {
    /**
     * JvmStatic on this member and its aliases lets Java call them as static members of the class.
     */
    @JvmStatic
    val userEngineLogger = UserEngineLogger("UserEngine")

    /**
     * Returns the same instance as userEngineLogger; this property and the two functions below are
     * aliases, not separate loggers.
     */
    @JvmStatic
    val logger: UserEngineLogger
        get() = userEngineLogger

    @JvmStatic
    fun logger(): UserEngineLogger = userEngineLogger

    @JvmStatic
    fun userEngineLogger(): UserEngineLogger = userEngineLogger

    /** The user engine's debug log. */
    @JvmStatic
    fun debugLogger(): UserEngineLogger = debugLog

    private val debugLog = UserEngineLogger("UserEngineDebug")

    /** The tracker of the user session's own events. */
    @JvmStatic
    val userTracker = UserTrackerImpl("user")

    /** The engine the auth flow's events are sent through: the user tracker. */
    @JvmStatic
    fun getTrackerEngine(): UserTrackerImpl = userTracker

    /** Holds the named trackers; a tracker that is always kept on (critical) logs its info too. */
    fun createTracker(name: String, critical: Boolean): UserTrackerImpl =
        UserTrackerImpl(name, emptyArray(), critical)

    /**
     * Unlike createTracker, this takes categories, and they become part of the log tag.
     */
    fun getTracker(name: String, categories: Array<TrackerCategory>, critical: Boolean): UserTrackerImpl =
        UserTrackerImpl(name, categories, critical)

    /** A tracker of the user part: a log under its name and categories. */
    class UserTrackerImpl @JvmOverloads constructor(
        val name: String = "default",
        val categories: Array<TrackerCategory> = emptyArray(),
        val critical: Boolean = false,
    ) {
        // The tag is the name alone when there are no categories. Otherwise the category names
        // follow in brackets, comma-joined: "auth" with AUTH and USER_ENGINE gives
        // "auth[AUTH,USER_ENGINE]".
        private val log = UserEngineLogger(
            if (categories.isEmpty()) name else "$name${categories.joinToString(",", "[", "]")}")

        fun info(message: String) = log.info(message)

        fun logger(): UserEngineLogger = log

        fun getLogger(): UserEngineLogger = log

        fun error(throwable: Throwable, message: String) = log.error(throwable, message)

        // Logs at info level, not error, with a prefix: "timeout" becomes "error: timeout".
        fun trackError(message: String) = log.info("error: $message")
    }

    /** The tracker of the continue-auth screen's results. */
    val continueAuthTracker: UserTrackerImpl by lazy { createTracker("continue_auth", false) }

    /** The tracker itself, as the Java callers reach it. */
    @JvmField
    val instance = this

    /** The tracker of the quick sign-up's toggle and redirects. */
    fun quickSignup(): UserTrackerImpl = createTracker("quick_signup", false)

    /** The tracker of the simplified sign-up's toggle. */
    fun simplifiedSignup(): UserTrackerImpl = createTracker("simplified_signup", false)

    /** The tracker of a fulfilled guest's redirect. */
    fun guestFulfill(): UserTrackerImpl = createTracker("guest_fulfill", false)
}
