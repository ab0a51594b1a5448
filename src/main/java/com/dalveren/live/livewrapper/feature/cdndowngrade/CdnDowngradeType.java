/*
 * The keys a caller passes to CdnDowngradeHelper.getDomain.
 */
package com.dalveren.live.livewrapper.feature.cdndowngrade;

/** Which live request asks for a domain: one that may be served from the CDN, or one never downgraded. */
public enum CdnDowngradeType {
    NoneDowngrade,
    FullScreenPlaylist
}
