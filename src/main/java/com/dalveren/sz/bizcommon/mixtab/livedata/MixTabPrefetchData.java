/*
 * A mutable holder whose entity is null until it is set.
 */
package com.dalveren.sz.bizcommon.mixtab.livedata;

/** What the video prefetcher of auto-landing is handed: the for-you answer. */
public class MixTabPrefetchData {
    public MixTabForYouResponseEntity entity;
}
