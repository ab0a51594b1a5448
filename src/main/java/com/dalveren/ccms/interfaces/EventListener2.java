/*
 * Single-method sink for SDK events, each passed as one JSON object.
 */
package com.dalveren.ccms.interfaces;

import org.json.JSONObject;

/**
 * Takes the CCMS SDK's events (e.g. a failed node download: key, code, url).
 */
public interface EventListener2 {
    void onEvent(JSONObject msg);
}
