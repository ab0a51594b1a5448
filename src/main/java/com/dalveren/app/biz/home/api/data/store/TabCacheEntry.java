package com.dalveren.app.biz.home.api.data.store;

/** One cached bottom tab, keyed by its id in the tab cache. */
public class TabCacheEntry {
}
