package com.dalveren.mobiledata.network;

/**
 * Key of the MobileDataV2 addon in the service router; the app registers its provider under it.
 */
public interface MobileDataV2Addon {
}
