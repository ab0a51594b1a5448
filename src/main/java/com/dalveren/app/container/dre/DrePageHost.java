package com.dalveren.app.container.dre;

import com.dalveren.leego.DREActivityDelegate;

import org.jetbrains.annotations.NotNull;

public interface DrePageHost {
    @NotNull
    String getPageUrl();

    @NotNull
    String getBundleVersion();

    @NotNull
    DREActivityDelegate getDREActivityDelegate();

    long getDREPageId();
}
