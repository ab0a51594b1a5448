package com.dalveren.addon.actionsheet;

/**
 * Key of the ActionSheet addon in the service router; the app registers its provider under it.
 */
public interface ActionSheetAddon {
}
