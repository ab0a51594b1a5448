package com.dalveren.addon.filepicker;

/**
 * Key of the FilePicker addon in the service router; the app registers its provider under it.
 */
public interface FilePickerAddon {
}
