package com.dalveren.app.apm.api;

/**
 * The app's information source that an {@link ApiInfoFunction} is made for; the function reads the
 * network API info from the network part itself.
 */
public interface ShopeeAppInfoProvider {
}
