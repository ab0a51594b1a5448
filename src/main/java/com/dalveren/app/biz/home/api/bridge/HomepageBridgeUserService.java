/*
 * Bundles three store references into one object whose public final fields are set once by the
 * constructor.
 */
package com.dalveren.app.biz.home.api.bridge;

import com.dalveren.app.biz.home.api.data.store.KeyValueStore;
import com.dalveren.app.biz.home.api.data.store.StringValueStore;
import com.dalveren.app.biz.home.api.data.store.TabConfigStore;

/** The home stores that the home bridges read for the signed-in user. */
public class HomepageBridgeUserService {
    public final KeyValueStore keyValueStore;
    public final StringValueStore stringValueStore;
    public final TabConfigStore tabConfigStore;

    /**
     * Any store may be passed as null; the fields keep exactly what was passed.
     */
    public HomepageBridgeUserService(KeyValueStore keyValueStore, StringValueStore stringValueStore,
            TabConfigStore tabConfigStore) {
        this.keyValueStore = keyValueStore;
        this.stringValueStore = stringValueStore;
        this.tabConfigStore = tabConfigStore;
    }
}
