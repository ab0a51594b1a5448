/*
 * Defines the contract through which the chat module plugs into the app's React Native and web
 * containers. ChatServiceProvider looks up the registered implementation, so a caller must handle
 * a null service as well as the null returns allowed below.
 */
package com.dalveren.app.biz.chat.api.service;

import com.dalveren.app.biz.chat.api.ui.chat2.utils.ChatMediaUtils;
import com.dalveren.app.biz.chat.api.util.WebContainerEventHandler;
import com.dalveren.app.container.web.api.WebBridgePackageProvider;
import com.facebook.react.ReactPackage;

import java.util.List;

/**
 * What the chat module offers the app's containers.
 */
public interface ChatService {

    /**
     * Packages for the host built on com.facebook.react; the V2 method returns a ReactPackage type
     * from another package, so the two lists cannot be swapped.
     */
    List<ReactPackage> provideReactPackages();

    /** The chat module's web bridge packages for web page activities; null when it has none. */
    WebBridgePackageProvider webBridgePackageProvider();

    /** Handles the web container's events for chat; null when it has none. */
    WebContainerEventHandler webContainerEventHandler();

    /** The chat media helpers; null when the chat module has none. */
    ChatMediaUtils chatMediaUtils();

    /** The part's packages for the fork's React host; none unless the part gives its own. */
    default java.util.List<com.facebook.shopee.react.ReactPackage> provideReactPackagesV2() {
        // The default keeps implementations without V2 packages compiling and gives callers an
        // empty list rather than null.
        return java.util.Collections.emptyList();
    }
}
