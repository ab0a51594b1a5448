/*
 * Thin wrapper that opens a named SharedPreferences file in private mode, so only this app can
 * read it.
 */
package com.dalveren.logging.splogger.helper;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * Opens the file logger's private preferences.
 */
public final class PreferencesHelper {
  private PreferencesHelper() {}

  public static SharedPreferences getPreferences(Context context, String name) {
    return context.getSharedPreferences(name, Context.MODE_PRIVATE);
  }
}
