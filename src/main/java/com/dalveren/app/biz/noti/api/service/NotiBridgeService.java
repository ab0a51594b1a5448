/*
 * Gives the notification part's React packages as two lists, one for each ReactPackage type, so
 * each React host takes the list of its own type.
 */
package com.dalveren.app.biz.noti.api.service;

import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * The notification part's React packages, for the React host's package lists.
 */
public interface NotiBridgeService {
    List<ReactPackage> provideReactPackages();

    List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2();
}
