/*
 * Checks ImageUrlUtil.getImageUrl against a fixed AppConfig.domain: a bare id becomes a file URL
 * on that domain, a full URL passes through, and blank or null input gives an empty string.
 */
package com.dalveren.friends.util;

import static org.junit.Assert.assertEquals;

import com.dalveren.app.infra.AppConfig;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class ImageUrlUtilTest {

    @Test
    public void aPathIdGoesOnTheCountryFileHostALinkStaysAndABlankIdGivesNothing() {
        // AppConfig.domain is static, so it is saved here and restored in finally to keep the real
        // value for later tests.
        String domain = AppConfig.domain;
        try {
            AppConfig.domain = "market.test";
            assertEquals("https://cf.market.test/file/abc123", ImageUrlUtil.INSTANCE.getImageUrl("abc123"));
            assertEquals("http://img.test/a.png", ImageUrlUtil.INSTANCE.getImageUrl("http://img.test/a.png"));
            assertEquals("", ImageUrlUtil.INSTANCE.getImageUrl("  "));
            assertEquals("", ImageUrlUtil.INSTANCE.getImageUrl(null));
        } finally {
            AppConfig.domain = domain;
        }
    }
}
