/*
 * Checks how cached OTP settings turn a stored cooldown into the time left, and when a resend
 * channel is still enforced. The cache time is set in the past rather than waited out, so the
 * elapsed time is exact.
 */
package com.dalveren.app.biz.user.ui.auth2.login.dynamic.util;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import com.dalveren.app.biz.user.network.http.data.otp.GetSettingsV2ResponseData;

import org.junit.Test;

/** The cached OTP settings: the resend cooldown counts down from the time they were cached. */
public class CachedSettingsResponseTest {

    /**
     * Backdates the cache timestamp by ageMillis, so the age is known and no sleeping is needed.
     */
    private static CachedSettingsResponse cached(Integer channel, Integer cooldown, long ageMillis) {
        return new CachedSettingsResponse(new GetSettingsV2ResponseData(
                new GetSettingsV2ResponseData.SessionInfo(channel, cooldown)), System.currentTimeMillis() - ageMillis);
    }

    @Test
    public void cooldownAndResendChannel() {
        // whole seconds elapsed are taken off: 60 s cached 25.9 s ago leaves 35
        CachedSettingsResponse running = cached(3, 60, 25_900);
        assertEquals(35, running.getRemainingCooldownSec());
        assertEquals(Integer.valueOf(3), running.getResendChannel());
        // once the cooldown has run out, any channel may be chosen
        CachedSettingsResponse over = cached(3, 10, 12_000);
        // 10 s cached 12 s ago gives 10 − 12 = −2: the remaining time is not clamped at zero.
        assertEquals(-2, over.getRemainingCooldownSec());
        assertNull(over.getResendChannel());
        // no settings: no cooldown and no channel
        CachedSettingsResponse none = new CachedSettingsResponse(null, System.currentTimeMillis());
        // Null settings count as a cooldown of 0, not as an error.
        assertEquals(0, none.getRemainingCooldownSec());
        assertNull(none.getResendChannel());
    }
}
