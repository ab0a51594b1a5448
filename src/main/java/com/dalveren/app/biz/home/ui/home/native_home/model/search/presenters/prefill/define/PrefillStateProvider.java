package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill.define;

/**
 * Exposes an integer prefill state.
 */
public interface PrefillStateProvider {

    int getState();

}
