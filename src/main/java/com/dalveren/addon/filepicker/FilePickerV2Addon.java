package com.dalveren.addon.filepicker;

/**
 * Key of the FilePickerV2 addon in the service router; the app registers its provider under it.
 */
public interface FilePickerV2Addon {
}
