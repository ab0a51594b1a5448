package com.dalveren.app.biz.user.ui.auth2.login.dynamic.util

import com.dalveren.app.biz.user.network.http.data.otp.GetSettingsV2ResponseData

class CachedSettingsResponse(
    val data: GetSettingsV2ResponseData?,
    val cachedAtMillis: Long = System.currentTimeMillis()
) {
    fun getResendChannel(): Int? {
        val sessionInfo = data?.sessionInfo ?: return null
        // The last channel is returned only while the cooldown is still running, so after expiry
        // the caller gets null and may choose any channel.
        return if (sessionInfo.latestSentChannel != null && getRemainingCooldownSec() > 0) {
            sessionInfo.latestSentChannel
        } else {
            null
        }
    }

    fun getRemainingCooldownSec(): Int {
        val baseCooldown = data?.sessionInfo?.remainingResendCooldownSec ?: 0
        // Elapsed time is clamped at zero in case the clock moves backwards. Example: a cooldown
        // of 60 s cached 25.9 s ago leaves 35, because the division floors.
        val elapsedSec = maxOf(0L, System.currentTimeMillis() - cachedAtMillis) / 1000L
        // The result goes negative once the cooldown has passed; callers check for a value above
        // zero.
        return (baseCooldown - elapsedSec).toInt()
    }

    override fun toString(): String =
        "GetSettingsV2ResponseDataWrapper(data=$data, cachedAtMillis=$cachedAtMillis)"

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is CachedSettingsResponse) return false
        // Two wrappers are equal only when both the data and the cache timestamp match, so the
        // same data cached at different times counts as different.
        if (data != other.data) return false
        return cachedAtMillis == other.cachedAtMillis
    }

    override fun hashCode(): Int {
        val result = data?.hashCode() ?: 0
        return result * 31 + cachedAtMillis.hashCode()
    }
}
