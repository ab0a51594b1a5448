package com.dalveren.app.biz.home.api.dagger;

import com.dalveren.app.biz.home.api.network.api.HomeNetworkApi;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies the home module's network API instance.
 */
public interface HomeNetworkProvider {

    @NotNull
    HomeNetworkApi getNetworkApi();
}
