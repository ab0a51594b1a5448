/*
 * Exposes the security module's bridge providers. An implementation that does not override
 * getSecurityBridgeService yields null, so callers check for null before asking it for packages.
 */
package com.dalveren.app.biz.security.api;

import com.dalveren.app.container.web.api.WebBridgePackageProvider;

/**
 * The security module's service. Its bridge and web bridge providers are added with the types
 * they hand out.
 */
public interface SecurityService {

    /** The security module's web bridge packages for web page activities; null when it has none. */
    WebBridgePackageProvider getSecurityWebBridgePackageProvider();

    /** The security part's React bridges; null while the part gives none. */
    default SecurityBridgeService getSecurityBridgeService() {
        return null;
    }
}
