/*
 * Holds the activity, update store and UI helper it was built with as public final fields;
 * InAppUpdateManagerFactory makes a new one on each get(), so each holder of a manager keeps its
 * own.
 */
package com.dalveren.app.commonbiz.baseui.inappupdate.impl;

/**
 * A screen's in-app update manager, made per activity from the activity, the update store and the
 * screen's UI helper.
 */
public class InAppUpdateManager {
    public final android.app.Activity activity;
    public final com.dalveren.inappupdate.store.InAppUpdateStore store;
    public final com.dalveren.app.infra.utils.ui.base.BaseUiHelper uiHelper;

    public InAppUpdateManager(android.app.Activity activity, com.dalveren.inappupdate.store.InAppUpdateStore store,
                              com.dalveren.app.infra.utils.ui.base.BaseUiHelper uiHelper) {
        this.activity = activity;
        this.store = store;
        this.uiHelper = uiHelper;
    }
}
