/*
 * Keeps a single ThemeStore, built the first time themeStore's value is read and returned on every
 * later read.
 */
package com.dalveren.app.commonbiz.baseui.base.ui

import com.dalveren.app.commonbiz.baseui.data.store.theme.ThemeStore

/**
 * The app's theme settings store, made on first use.
 */
object ThemeStoreHolder {
    @JvmStatic
    val themeStore: Lazy<ThemeStore> = lazy { ThemeStore() }
}
