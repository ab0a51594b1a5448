package com.dalveren.addon.imagepicker;

/**
 * Key of the ImagePickerV2 addon in the service router; the app registers its provider under it.
 */
public interface ImagePickerV2Addon {
}
