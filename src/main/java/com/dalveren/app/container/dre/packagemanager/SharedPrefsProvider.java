package com.dalveren.app.container.dre.packagemanager;

import android.content.SharedPreferences;

import com.dalveren.app.commonbiz.baseui.base.ui.decouple.PreferenceStore;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.PreferenceStoreService;
import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.jvm.functions.Function0;

/**
 * Looks up the app's SharedPreferences through the service router, checking each step for null.
 */
public final class SharedPrefsProvider implements Function0 {
    // Yields null when the preferences could not be looked up.
    @Override
    public final Object invoke() {
        Object preferences;
        try {
            kotlin.s.a companion = kotlin.s.b;
            PreferenceStoreService service = ServiceRouter.instance.get(PreferenceStoreService.class);
            Object found = null;
            if (service != null) {
                Function0<PreferenceStore> provider = service.getPreferenceStoreProvider();
                if (provider != null) {
                    PreferenceStore store = provider.invoke();
                    if (store != null) {
                        found = store.getSharedPreferences();
                    }
                }
            }
            preferences = found;
        } catch (Throwable error) {
            kotlin.s.a failureCompanion = kotlin.s.b;
            preferences = kotlin.t.a(error);
        }
        // Failures are held as kotlin.s.b, so a failure becomes null here.
        return (SharedPreferences) (!(preferences instanceof kotlin.s.b) ? preferences : null);
    }
}
