package com.dalveren.addon.actionsheet;

/**
 * Key of the ActionSheetV2 addon in the service router; the app registers its provider under it.
 */
public interface ActionSheetV2Addon {
}
