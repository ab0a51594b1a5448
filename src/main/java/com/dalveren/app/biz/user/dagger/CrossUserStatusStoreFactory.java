package com.dalveren.app.biz.user.dagger;

import com.dalveren.app.biz.user.api.data.store.UserLoginStore;
import com.dalveren.core.datastore.config.DataStoreConfig;
import com.dalveren.app.infra.storage.util.datastore.DataStoreFactory;
import com.dalveren.core.datastore.DataStoreManager;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.dalveren.core.datastore.DataStore;

/**
 * Provides the UserLoginStore backed by the "crossUserStatusStore" data store in the Common
 * namespace.
 */
public final class CrossUserStatusStoreFactory implements javax.inject.Provider<UserLoginStore> {
  public final UserModule module;
  public final javax.inject.Provider<DataStoreFactory> storeFactoryProvider;
  public final javax.inject.Provider<DataStoreConfig> storeConfigProvider;
  public final javax.inject.Provider<DataStoreManager> storeManagerProvider;

  public CrossUserStatusStoreFactory(
      UserModule module,
      javax.inject.Provider<DataStoreFactory> storeFactoryProvider,
      javax.inject.Provider<DataStoreConfig> storeConfigProvider,
      javax.inject.Provider<DataStoreManager> storeManagerProvider) {
    this.module = module;
    this.storeFactoryProvider = storeFactoryProvider;
    this.storeConfigProvider = storeConfigProvider;
    this.storeManagerProvider = storeManagerProvider;
  }

  /**
   * Every call builds a new DataStore and a new UserLoginStore. Any sharing of one instance is up
   * to the caller, for example a wrapping provider.
   */
  @Override
  public UserLoginStore get() {
    DataStoreFactory storeFactory = storeFactoryProvider.get();
    DataStoreConfig storeConfig = storeConfigProvider.get();
    DataStoreManager storeManager = storeManagerProvider.get();
    // The name and namespace used here decide which stored data is read, so changing either one
    // points the store at different data.
    DataStore dataStore =
        storeFactory.create(DataStoreNames.Common.INSTANCE, "crossUserStatusStore", storeConfig);
    return new UserLoginStore(dataStore, com.dalveren.app.infra.storage.util.datastore.DataStoreItemFactory.INSTANCE);
  }
}
