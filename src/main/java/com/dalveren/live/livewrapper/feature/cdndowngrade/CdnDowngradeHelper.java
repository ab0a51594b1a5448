/*
 * Resolves the base URL that every live Retrofit path in PlaylistApi and MixTabApi is prefixed
 * with.
 */
package com.dalveren.live.livewrapper.feature.cdndowngrade;

import com.dalveren.app.infra.AppConfig;

/**
 * The domain a live request goes to. A request that may be served from the CDN would get the CDN's
 * domain until it is downgraded; the tree gives no CDN domain, so every type is downgraded to the
 * app's back end (AppConfig.baseUrl, ending in "/").
 */
public final class CdnDowngradeHelper {
    private CdnDowngradeHelper() {
    }

    public static String getDomain(CdnDowngradeType type) {
        // The type is not read, so NoneDowngrade and FullScreenPlaylist both get the same base
        // URL.
        return AppConfig.getBaseUrl();
    }
}
