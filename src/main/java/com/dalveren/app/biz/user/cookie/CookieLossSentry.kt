package com.dalveren.app.biz.user.cookie

import android.os.Process
import com.dalveren.app.biz.user.api.manager.UserSessionManager
import com.dalveren.app.biz.user.util.toggle.user.UserToggle
import com.dalveren.app.biz.user.util.toggle.user.UserToggles
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import com.dalveren.app.biz.user.util.tracker.userengine.UserEngineLogger
import com.dalveren.app.infra.AppConfig
import com.dalveren.app.infra.BuildConfig2
import com.dalveren.luban.LuBanSDK
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

/**
 * Watches the cookie strings read for the app domain and reports when shopee_token or
 * shopee_rn_version disappears after being seen, except right after an expected clear.
 */
object CookieLossSentry {

    /**
     * Per-cookie observation state. [index] selects the slot inside the per-host
     * LongArray; [name] is used in log output and the report payload. Flags and
     * counters are kept per slot so token and rn_version are tracked independently.
     */
    class CookieSlot(
        @JvmField val name: String,
        @JvmField val index: Int,
    ) {
        @JvmField val reported = AtomicBoolean()
        @JvmField val lossCount = AtomicInteger()
        @JvmField val reportCount = AtomicInteger()
    }

    @JvmField
    val tokenCookie = CookieSlot("shopee_token", 0)

    @JvmField
    val rnVersionCookie = CookieSlot("shopee_rn_version", 1)

    @JvmField
    val processId: Int = Process.myPid()

    @JvmField
    val isDebug: Boolean = !BuildConfig2.FOR_PUBLIC

    // Host -> long[2] with [token_last_seen_at, rnv_last_seen_at]; slot index comes from [CookieSlot.index].
    @JvmField
    val lastSeenByHost = ConcurrentHashMap<String, LongArray>()

    @JvmField
    @Volatile
    var wasLoggedIn: Boolean = false

    @JvmField
    @Volatile
    var clearReason: String? = null

    @JvmField
    @Volatile
    var clearedAtMillis: Long = 0L

    val logger: UserEngineLogger
        get() = BindPhoneTracker.userEngineLogger

    /**
     * Marks a deliberate clear; losses detected within 5000 ms of it are only logged, not
     * reported.
     */
    @JvmStatic
    fun expectClear(reason: String) {
        val nowMillis = System.currentTimeMillis()
        // Forgets all hosts so the next observation reseeds them instead of comparing against
        // pre-clear state.
        lastSeenByHost.clear()
        clearReason = reason
        clearedAtMillis = nowMillis
        if (isDebug) {
            logger.debug("CookieLossSentry: pid=$processId expected clear $reason")
        }
    }

    @JvmStatic
    fun observe(url: String, cookieString: String?) {
        // The toggle is fetched lazily and cached only on success; a failed lookup disables
        // observation for this call and is retried next time.
        var toggle = userToggle
        val enabled = if (toggle == null) {
            toggle = runCatching {
                UserToggles.getToggle("7aa853b2fc1a5863301677c8af0a2a4e45dc725d4583eae67081d4e4e8e51631", false)
            }.getOrNull()
            if (toggle == null) {
                false
            } else {
                userToggle = toggle
                toggle.isEnabled()
            }
        } else {
            toggle.isEnabled()
        }
        if (!enabled) return

        var domain = cookieDomain
        if (domain == null) {
            val configured = AppConfig.domain
            // The domain is cached dot-prefixed, e.g. "shopee.sg" becomes ".shopee.sg"; values
            // shorter than 2 chars are ignored and retried later.
            if (configured != null && configured.length >= 2) {
                domain = if (configured[0] != '.') ".$configured" else configured
                cookieDomain = domain
            }
        }
        if (domain == null || !url.contains(domain.substring(1))) return

        val host = extractHost(url)
        // Accept hosts under the dot-prefixed domain and the bare domain itself.
        val hostMatches = host.endsWith(domain) ||
                (host.length == domain.length - 1 && host.regionMatches(0, domain, 1, domain.length - 1))
        if (!hostMatches) return

        val s = cookieString ?: ""
        val nowMillis = System.currentTimeMillis()

        val loggedIn = try {
            UserSessionManager.isLoggedIn()
        } catch (t: Throwable) {
            null
        }
        if (loggedIn != null) {
            // A logout seen here acts like expectClear, so the cookies it removes are not reported
            // as losses.
            if (wasLoggedIn && !loggedIn) {
                lastSeenByHost.clear()
                clearReason = "logged_out"
                clearedAtMillis = nowMillis
            }
            wasLoggedIn = loggedIn
        }

        val hasToken = hasCookieValue(s, "shopee_token")
        val hasRnVersion = hasCookieValue(s, "shopee_rn_version")

        // Re-arm a slot's reported flag once its cookie is present again.
        if (hasToken && tokenCookie.reported.get()) tokenCookie.reported.set(false)
        if (hasRnVersion && rnVersionCookie.reported.get()) rnVersionCookie.reported.set(false)

        var existing = lastSeenByHost[host]
        if (existing == null) {
            val seeded = LongArray(2)
            seeded[tokenCookie.index] = if (hasToken) nowMillis else 0L
            seeded[rnVersionCookie.index] = if (hasRnVersion) nowMillis else 0L
            // On first sight of a host there is no prior state to compare, so it only seeds and
            // returns; if another thread inserted first, its array is used.
            existing = lastSeenByHost.putIfAbsent(host, seeded) ?: return
        }

        val prevTokenAt = existing[tokenCookie.index]
        val prevRnVersionAt = existing[rnVersionCookie.index]
        // Slots are overwritten with now or 0, so a loss is reported on the first absent
        // observation after a present one, not repeatedly.
        existing[tokenCookie.index] = if (hasToken) nowMillis else 0L
        existing[rnVersionCookie.index] = if (hasRnVersion) nowMillis else 0L

        if (prevTokenAt != 0L && !hasToken) {
            reportLoss(tokenCookie, host, prevTokenAt, nowMillis)
        }
        if (prevRnVersionAt != 0L && !hasRnVersion) {
            reportLoss(rnVersionCookie, host, prevRnVersionAt, nowMillis)
        }
    }

    /**
     * True when some occurrence of cookieName is at the start or after a space or ';', is followed
     * by '=', and has a trimmed value other than empty, "-", "0", "-1", "null" or "undefined"
     * (case-insensitive).
     */
    fun hasCookieValue(cookieString: String, cookieName: String): Boolean {
        var start = 0
        val nameLen = cookieName.length
        while (true) {
            val nameStart = cookieString.indexOf(cookieName, start)
            if (nameStart < 0) return false
            val nameEnd = nameStart + nameLen
            val prefixOk = nameStart == 0 || cookieString[nameStart - 1] == ' ' || cookieString[nameStart - 1] == ';'
            if (prefixOk && nameEnd < cookieString.length && cookieString[nameEnd] == '=') {
                var p = nameEnd + 1
                var end = cookieString.indexOf(';', p)
                if (end < 0) end = cookieString.length
                while (p < end && cookieString[p] <= ' ') p++
                while (end > p && cookieString[end - 1] <= ' ') end--
                val len = end - p
                val invalid = when {
                    len < 1 -> true
                    len == 1 -> cookieString[p] == '-' || cookieString[p] == '0'
                    len == 2 -> cookieString.startsWith("-1", p)
                    len == 4 -> cookieString.regionMatches(p, "null", 0, 4, ignoreCase = true)
                    len == 9 -> cookieString.regionMatches(p, "undefined", 0, 9, ignoreCase = true)
                    else -> false
                }
                if (!invalid) return true
            }
            // Continue past this match, e.g. "xshopee_token=a; shopee_token=b" rejects the first
            // hit and accepts the second.
            start = nameEnd
        }
    }

    /**
     * Host is the text after "://" (or from the start) up to the first '/', '?', '#' or ':', so
     * any port is dropped.
     */
    private fun extractHost(url: String): String {
        val start = url.indexOf("://")
        val schemeEnd = if (start < 0) 0 else start + 3
        var hostEnd = url.length
        for (i in schemeEnd until url.length) {
            when (url[i]) {
                '/', '?', '#', ':' -> { hostEnd = i; break }
            }
        }
        return url.substring(schemeEnd, hostEnd)
    }

    fun reportLoss(slot: CookieSlot, host: String, lastSeenAt: Long, detectedAt: Long) {
        val cookieName = slot.name
        val expected = clearReason
        // The window is 0..5000 ms after the last clear; detections before the clear time fall
        // outside it and are reported.
        if (expected != null && detectedAt - clearedAtMillis in 0..5000) {
            if (isDebug) {
                logger.debug(
                    "CookieLossSentry: $cookieName pid=$processId lost host=$host " +
                            "expected=$expected ${describeWindow(lastSeenAt, detectedAt)}"
                )
            }
            return
        }

        // Report each cookie only once until it is seen again.
        if (!slot.reported.compareAndSet(false, true)) {
            if (isDebug) {
                logger.debug("CookieLossSentry: $cookieName pid=$processId also absent host=$host (already reported) ${describeWindow(lastSeenAt, detectedAt)}")
            }
            return
        }
        val lossCount = slot.lossCount.incrementAndGet()

        // Cap the total number of reports per cookie.
        if (slot.reportCount.incrementAndGet() > REPORT_CAP) {
            if (isDebug) {
                logger.debug("CookieLossSentry: $cookieName pid=$processId lost again host=$host lossCount=$lossCount (report cap reached) ${describeWindow(lastSeenAt, detectedAt)}")
            }
            return
        }
        logger.info("CookieLossSentry: $cookieName pid=$processId lost host=$host lossCount=$lossCount REPORTING ${describeWindow(lastSeenAt, detectedAt)}")
        try {
            val attributes: HashMap<String, String> = hashMapOf(
                "cookie" to cookieName,
                "host" to host,
                "logged_in" to UserSessionManager.isLoggedIn().toString(),
                "last_seen_at" to lastSeenAt.toString(),
                "detected_at" to detectedAt.toString(),
                "window_ms" to (detectedAt - lastSeenAt).toString(),
                "loss_count" to lossCount.toString(),
                "pid" to processId.toString()
            )
            LuBanSDK.nonFatal().reportCriticalException(
                Throwable("CookieLoss-$cookieName"),
                "00000621",
                attributes
            )
        } catch (t: Throwable) {
            logger.error(t, "Exception at CookieLossSentry.report")
        }
    }

    fun describeWindow(lastSeenAt: Long, detectedAt: Long): String {
        // A new formatter per call because SimpleDateFormat is not thread-safe; times use the
        // default time zone.
        val sdf = SimpleDateFormat("HH:mm:ss.SSS", Locale.US)
        return "lastSeenAt=${sdf.format(Date(lastSeenAt))} detectedAt=${sdf.format(Date(detectedAt))} windowMs=${detectedAt - lastSeenAt}"
    }

    private const val REPORT_CAP = 20

    @JvmField
    @Volatile
    var userToggle: UserToggle? = null

    @JvmField
    @Volatile
    var cookieDomain: String? = null
}
