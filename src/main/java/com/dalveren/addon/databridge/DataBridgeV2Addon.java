package com.dalveren.addon.databridge;

/**
 * Key of the DataBridgeV2 addon in the service router; the app registers its provider under it.
 */
public interface DataBridgeV2Addon {
}
