/*
 * Two lazily built single-thread executors keep network and data work apart, each running its
 * tasks one at a time in submission order; SessionManager renews the session id from the time
 * between uses.
 */
package com.quadetix.migootracker.manager

import java.util.UUID
import java.util.concurrent.Executors
import java.util.concurrent.ScheduledExecutorService

/** The tracker's threads. */
object ExecutorsManager {
    val networkService: ScheduledExecutorService by lazy {
        // Daemon threads never keep the JVM from exiting; lazy's default locking builds each
        // executor once, even when first uses race.
        Executors.newSingleThreadScheduledExecutor { Thread(it, "tracker-network").apply { isDaemon = true } }
    }
    val dataService: ScheduledExecutorService by lazy {
        Executors.newSingleThreadScheduledExecutor { Thread(it, "tracker-data").apply { isDaemon = true } }
    }
}

/** The tracking session: a new id once the last use is longer ago than the interval. */
object SessionManager {
    private var intervalTime = 30 * 60 * 1000L
    private var sessionId = ""
    private var lastUse = 0L

    @Synchronized
    fun getSessionId(): String {
        val now = System.currentTimeMillis()
        // lastUse moves on every call, so the window slides: with 30 minutes, calls 20 minutes
        // apart keep one id, and a 31-minute gap gets a new one.
        if (sessionId.isEmpty() || now - lastUse > intervalTime) sessionId = UUID.randomUUID().toString()
        lastUse = now
        return sessionId
    }

    @Synchronized
    fun setSessionIntervalTime(intervalTime: Long) {
        this.intervalTime = intervalTime
    }
}
