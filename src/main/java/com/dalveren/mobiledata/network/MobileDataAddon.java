package com.dalveren.mobiledata.network;

/**
 * Key of the MobileData addon in the service router; the app registers its provider under it.
 */
public interface MobileDataAddon {
}
