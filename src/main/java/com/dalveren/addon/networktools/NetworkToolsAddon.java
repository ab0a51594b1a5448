package com.dalveren.addon.networktools;

/**
 * Key of the NetworkTools addon in the service router; the app registers its provider under it.
 */
public interface NetworkToolsAddon {
}
