package com.dalveren.core.dynamicfeature.googleimpl;

import android.content.Context;

import com.dalveren.core.dynamicdelivery.SplitInstallManager;
import com.google.android.play.core.splitinstall.g0;
import com.google.android.play.core.splitinstall.r0;
import com.google.android.play.core.splitinstall.w0;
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
        r0 component;
        // The shared split install component is created once, on the application context when available.
        synchronized (w0.class) {
            if (w0.a == null) {
                // The application context is preferred so the shared component does not hold on to
                // an activity; the passed context is used only when it has none.
                Context applicationContext = context.getApplicationContext();
                Context appContext = applicationContext != null ? applicationContext : context;
                com.google.android.play.core.splitinstall.i contextModule = new com.google.android.play.core.splitinstall.i(appContext);
                w0.a = new g0(contextModule, null);
            }
            component = w0.a;
        }
        // Each call returns a new client, but all clients wrap managers from the one shared
        // component.
        SplitInstallManager googleSplitInstallManager = (SplitInstallManager) ((g0) component).a.zza();
        return new GoogleSplitInstallClient(googleSplitInstallManager);
    }
}
