package com.dalveren.app.commonbiz.baseui.inappupdate.impl;

/**
 * A screen's in-app update manager, made per activity from the activity, the update store and the
 * screen's UI helper.
 */
public class InAppUpdateManager {
}
