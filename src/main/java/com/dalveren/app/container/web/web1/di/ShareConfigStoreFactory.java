package com.dalveren.app.container.web.web1.di;

import com.dalveren.app.commonbiz.baseui.data.store.ShareConfigStore;
import com.dalveren.app.infra.storage.data.store.DeviceStore;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.app.infra.utils.DataStoreNames;

import javax.inject.Provider;

/**
 * Builds a ShareConfigStore on each get() without caching, so the caller must add scoping if a
 * single instance is wanted.
 */
public final class ShareConfigStoreFactory implements dagger.internal.d<ShareConfigStore> {
  public final WebViewModule2 webViewModule2;

  public final Provider<DataStoreManager> dataStoreProvider;

  public final Provider<DeviceStore> deviceStoreProvider;

  public ShareConfigStoreFactory(WebViewModule2 webViewModule2,
      Provider<DataStoreManager> dataStoreProvider, Provider<DeviceStore> deviceStoreProvider) {
    this.webViewModule2 = webViewModule2;
    this.dataStoreProvider = dataStoreProvider;
    this.deviceStoreProvider = deviceStoreProvider;
  }

  /** @inheritDoc */
  @Override
  public ShareConfigStore get() {
    // Both providers are resolved on every call, so a change in the device locale tag is picked up
    // by the next store that is built.
    DataStoreManager dataStoreManager = dataStoreProvider.get();
    DeviceStore deviceStore = deviceStoreProvider.get();
    // Backed by the "share_config" data store
    com.dalveren.core.datastore.DataStore dataStore =
        com.dalveren.app.infra.storage.util.datastore.DataStoreFactory.Companion.create(
            DataStoreNames.Global.INSTANCE, "share_config", dataStoreManager);
    // The locale tag is captured when the store is constructed; an existing store keeps the tag it
    // was given even if the device locale changes later.
    return new ShareConfigStore(dataStore, deviceStore.getLocaleTag());
  }
}
