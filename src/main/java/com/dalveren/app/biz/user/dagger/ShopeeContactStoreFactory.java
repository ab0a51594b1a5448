package com.dalveren.app.biz.user.dagger;

import com.dalveren.app.biz.user.data.store.LocalShopeeContactStore;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.datastore.config.DataStoreConfig;
import com.dalveren.core.datastore.DataStoreRegistry;
import com.dalveren.app.infra.utils.DataStoreNames;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.friendcommon.external.decouple_api.PhoneContactBizApi;
import com.dalveren.friendcommon.external.module.baseinterface.ShopeeContactStore;

/**
 * Provides the contact store, preferring the one from the phone-contact module found through
 * ServiceRouter.
 */
public final class ShopeeContactStoreFactory implements dagger.internal.d<ShopeeContactStore> {
   public final ShopeeContactModule module;
   public final dagger.internal.d<DataStoreConfig> storeConfigProvider;

   public ShopeeContactStoreFactory(ShopeeContactModule module, dagger.internal.d<DataStoreConfig> storeConfigProvider) {
      this.module = module;
      this.storeConfigProvider = storeConfigProvider;
   }

   /**
    * Registers "shopee_contact_store" in the Common namespace on every call, before it looks up
    * the contact module.
    */
   @Override
   public ShopeeContactStore get() {
      DataStoreConfig storeConfig = this.storeConfigProvider.get();
      DataStoreRegistry.INSTANCE.register(DataStoreNames.Common.INSTANCE, "shopee_contact_store", storeConfig);
      PhoneContactBizApi api = ServiceRouter.INSTANCE.get(PhoneContactBizApi.class);
      ShopeeContactStore shopeeContactStore;
      // ServiceRouter can return null when no PhoneContactBizApi is available. The module may also
      // return null itself; both cases fall through to the local store below.
      if (api != null) {
         shopeeContactStore = api.getShopeeContactStore(AppContextHolder.getInstance().getContext()
               .getApplicationContext());
      } else {
         shopeeContactStore = null;
      }
      // Falls back to the local store when the contact module provides none.
      return shopeeContactStore == null ? new LocalShopeeContactStore() : shopeeContactStore;
   }
}
