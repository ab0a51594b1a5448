package com.dalveren.app.remoteconfig.util;

import com.ixtefen.android.appkit.eventbus.EventData;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.infra.utils.AppInfoProvider;
import com.dalveren.app.remoteconfig.http.api.FeatureToggleApi;
import com.dalveren.app.remoteconfig.http.data.FeatureToggleResponse;
import com.dalveren.app.remoteconfig.network.http.data.FeatureToggle;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import retrofit2.Retrofit;

/**
 * Runnable that fetches feature toggles once and, whatever the outcome, clears the syncing flag
 * and notifies pending sync callbacks.
 */
public final class FeatureToggleSyncTask implements Runnable {
    public final FeatureToggleManager2 manager;

    public FeatureToggleSyncTask(FeatureToggleManager2 featureToggleManager2) {
        this.manager = featureToggleManager2;
    }

    @Override
    public final void run() {
        FeatureToggleManager2 manager2 = this.manager;
        Exception exc = null;
        try {
            // The API client is built lazily on first run and reused afterwards; ToB accounts get
            // a dedicated client instead of the Retrofit-generated one.
            if (manager2.featureToggleApi == null) {
                Retrofit retrofit = manager2.userContext.getRetrofit();
                manager2.featureToggleApi = manager2.userContext.isToBAccount()
                        ? new FeatureToggleHttpApiClient(retrofit)
                        : (FeatureToggleApi) retrofit.create(FeatureToggleApi.class);
            }
            Long userId = manager2.userContext.getUserId();
            FeatureToggleApi featureToggleApi = manager2.featureToggleApi;
            // Without an AppInfoProvider instance the device fields are sent as empty strings
            // rather than failing the request.
            String deviceId = AppInfoProvider.getInstance() != null ? AppInfoProvider.getInstance().getDeviceId() : "";
            String appVersion = AppInfoProvider.getInstance() != null ? AppInfoProvider.getInstance().getAppVersion() : "";
            String osVersion = AppInfoProvider.getInstance() != null ? AppInfoProvider.getInstance().getOsVersion() : "";
            retrofit2.Response<FeatureToggleResponse> execute = featureToggleApi.getFeatureToggles(userId, deviceId, appVersion, osVersion).execute();
            // A non-2xx status or a missing body is treated as failure; the HTTP code is kept in
            // the error passed to callbacks.
            if (!execute.isSuccessful() || execute.body() == null) {
                AppLogger.log("Hamster apm-sg not start for error response with code " + execute.code());
                exc = new Exception("Feature toggle sync failed: HTTP error " + execute.code());
            } else {
                FeatureToggleResponse featureToggleResponse = execute.body();
                // An empty toggle list counts as failure, so a successful but empty response never
                // overwrites the stored toggles.
                if (!featureToggleResponse.isSuccess() || featureToggleResponse.data.isEmpty()) {
                    AppLogger.log("Hamster apm-sg not start for failed response");
                    exc = new Exception("Feature toggle sync failed: response unsuccessful or empty data");
                } else {
                    List<FeatureToggle> list = featureToggleResponse.data;
                    // Migration runs before the list is cached, persisted and published, so every
                    // consumer sees the migrated list.
                    manager2.applyMigration(list);
                    manager2.toggleCache.save(list);
                    manager2.startSync();
                    manager2.store.save(manager2.gson.toJson(list));
                    manager2.cacheToggles(list);
                    manager2.toggles = list;
                    // Listeners are notified only after the toggles field is replaced, so they
                    // read the new list.
                    manager2.threadHelper.post(new EventData(), "ON_FEATURE_TOGGLE_UPDATE");
                    for (FeatureToggleManager.FeatureToggleListener listener
                            : (CopyOnWriteArrayList<FeatureToggleManager.FeatureToggleListener>) (CopyOnWriteArrayList) manager2.listeners) {
                        listener.onTogglesUpdated(list);
                    }
                }
            }
        } catch (Exception e) {
            AppLogger.logException(e);
            AppLogger.log("Hamster apm-sg not start for exception");
            exc = e;
        } finally {
            // Runs on success and failure alike; exc stays null on success, so callbacks receive
            // null as the success signal.
            synchronized (manager2.lock) {
                manager2.syncing = false;
                for (FeatureToggleManager.FeatureToggleErrorListener callback
                        : (ArrayList<FeatureToggleManager.FeatureToggleErrorListener>) (ArrayList) manager2.syncCallbacks) {
                    callback.onError(exc);
                }
                ((ArrayList) manager2.syncCallbacks).clear();
            }
        }
    }
}
