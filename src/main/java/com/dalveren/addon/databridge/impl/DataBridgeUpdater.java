/*
 * update receives only the data string as sent; no key is passed along with it.
 */
package com.dalveren.addon.databridge.impl;

/**
 * Takes the DataBridge writes of one key: {@link #accept} says whether the key is this updater's,
 * {@link #update} applies the data a page sends under it.
 */
public interface DataBridgeUpdater {
    boolean accept(String key);

    void update(String data);
}
