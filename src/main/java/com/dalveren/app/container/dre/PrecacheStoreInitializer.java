/*
 * Goes through AppContextHolder, so the application must be set there before the store is first
 * asked for. MODE_PRIVATE keeps the file to this app.
 */
package com.dalveren.app.container.dre;

import android.content.Context;
import android.content.SharedPreferences;

import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

/** DrePrecacheConfig.precacheStore: the app's "dre_precache" preferences, opened when first asked. */
public final class PrecacheStoreInitializer implements Function0<SharedPreferences> {
    @Override
    public SharedPreferences invoke() {
        return AppContextHolder.getInstance().getApplication().getSharedPreferences("dre_precache", Context.MODE_PRIVATE);
    }
}
