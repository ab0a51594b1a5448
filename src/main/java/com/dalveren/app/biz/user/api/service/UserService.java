/*
 * Bundles the user module's sub-services behind the one interface the service router hands out.
 * Callers must expect null from these getters, as the module's implementation returns for the
 * bridges.
 */
package com.dalveren.app.biz.user.api.service;

import com.dalveren.app.biz.user.api.service.client.UserClientService;
import com.dalveren.app.container.web.api.WebBridgePackageProvider;

/**
 * What the user module offers the app's containers.
 */
public interface UserService {

    UserBridgeService getUserBridgeService();

    /** The user module's web bridge packages for web page activities; null when it has none. */
    WebBridgePackageProvider getUserWebBridgePackageProvider();

    /** The client (sub-account) login; null where the module has none, as here. */
    default UserClientService getClientService() {
        // Defaults to null, so implementations without client login need not override it.
        return null;
    }

    /** The log of the app's HTTP requests; null where the module keeps none. */
    UserNetworkLogService getUserNetworkLogService();
}
