package com.dalveren.app.infra.storage.data.store

import android.content.SharedPreferences

/** A store whose values live in one SharedPreferences file. */
abstract class PreferenceStore(protected val preferences: SharedPreferences)
