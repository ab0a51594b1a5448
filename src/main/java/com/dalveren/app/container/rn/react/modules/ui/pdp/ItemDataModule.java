package com.dalveren.app.container.rn.react.modules.ui.pdp;

import androidx.annotation.NonNull;

import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.dalveren.app.container.rn.api.ReactActivityHost;
import com.dalveren.app.container.rn.base.CompatReactBaseLifecycleModule;
import com.dalveren.rncompat.compat.CompatReactContext;

/**
 * React Native module registered as "GAItemData"; reads and writes go to the shared
 * PdpItemDataStore returned by initHelper.
 */
@ReactModule(name = ItemDataModule.NAME)
public class ItemDataModule extends CompatReactBaseLifecycleModule<PdpItemDataStore> {
    protected static final String NAME = "GAItemData";

    public ItemDataModule(CompatReactContext reactContext) {
        super(reactContext);
    }

    @ReactMethod
    public void getItemData(String itemKey, Promise promise) {
        PdpItemDataStore helper = getHelper();
        // With no helper the promise still resolves (to null) so the JS caller never waits
        // forever.
        if (helper != null) {
            promise.resolve(helper.getItem(itemKey));
        } else {
            promise.resolve(null);
        }
    }

    @ReactMethod
    public void setItemData(String itemKey, String data) {
        PdpItemDataStore helper = getHelper();
        // Writes are dropped silently when no helper is available.
        if (helper != null) {
            helper.setItem(itemKey, data);
        }
    }

    @Override
    public PdpItemDataStore initHelper(ReactActivityHost reactActivity) {
        // Every instance of this module shares the same store holder instance, so data set from
        // one screen is visible to others.
        return PdpItemDataStore.Holder.INSTANCE;
    }

    @NonNull
    @Override
    public String getName() {
        return NAME;
    }
}
