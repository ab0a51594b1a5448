package com.dalveren.core.dynamicfeature.googleimpl;

import android.content.Context;

import com.google.android.play.core.splitinstall.SplitInstallManager;
import com.google.android.play.core.splitinstall.SplitInstallManagerFactory;
import com.dalveren.core.dynamicdelivery.DynamicDeliveryProvider;
import com.dalveren.core.dynamicdelivery.DynamicFeatureManager;
import com.dalveren.core.dynamicdelivery.SplitInstallClient;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public final class DynamicDeliveryImpl implements DynamicDeliveryProvider {
    @NotNull
    public final Lazy lazyFeatureManager = LazyKt.lazy(new FeatureManagerFactory());

    @Override
    @NotNull
    public DynamicFeatureManager getFeatureManager() {
        return (GoogleDynamicFeatureManager) lazyFeatureManager.getValue();
    }

    @Override
    @NotNull
    public SplitInstallClient createSplitInstallClient(@NotNull Context context) {
        // Play's factory makes its shared split install component once, on the application context.
        SplitInstallManager googleSplitInstallManager = SplitInstallManagerFactory.create(context);
        return new GoogleSplitInstallClient(googleSplitInstallManager);
    }
}
