package com.dalveren.app.biz.home.api.network.api;

/** The home module's network API, which the home network provider hands out. */
public interface HomeNetworkApi {
}
