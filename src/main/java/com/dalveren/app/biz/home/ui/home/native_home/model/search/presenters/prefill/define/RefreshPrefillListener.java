package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.define;

import org.json.JSONException;

/**
 * Deferred-refresh contract: markPending records the need, flushPending performs refresh if one
 * was recorded.
 */
public interface RefreshPrefillListener {

    void markPending(int status);

    void refresh() throws JSONException;

    void flushPending() throws JSONException;
}
