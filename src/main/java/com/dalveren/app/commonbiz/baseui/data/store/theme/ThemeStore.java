package com.dalveren.app.commonbiz.baseui.data.store.theme;

/**
 * The app's theme settings store, shared through the app component (ThemeStoreHolder) with the
 * home screen and the React host's theme updater.
 */
public class ThemeStore {
}
