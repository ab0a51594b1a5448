/*
 * Pairs a data store with a locale tag; both are public and fixed at construction, so callers read
 * the settings through dataStore directly.
 */
package com.dalveren.app.commonbiz.baseui.data.store;

import com.dalveren.core.datastore.DataStore;

/**
 * Share settings of web pages, kept in the "share_config" data store for one locale.
 */
public class ShareConfigStore {

    public final DataStore dataStore;

    public final String localeTag;

    public ShareConfigStore(DataStore dataStore, String localeTag) {
        this.dataStore = dataStore;
        this.localeTag = localeTag;
    }
}
