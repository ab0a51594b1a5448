package com.dalveren.addon.databridge;

/**
 * Key of the DataBridge addon in the service router; the app registers its provider under it.
 */
public interface DataBridgeAddon {
}
