/*
 * get takes a from argument, not the key that accept was given; the interface does not tie the two
 * together.
 */
package com.dalveren.addon.databridge.impl;

import com.google.gson.JsonObject;

/**
 * Answers the DataBridge reads of one key: {@link #accept} says whether the key is this provider's,
 * {@link #get} builds the answer.
 */
public interface DataBridgeProvider {
    boolean accept(String key);

    JsonObject get(String from);
}
