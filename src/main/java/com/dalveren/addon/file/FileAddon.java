package com.dalveren.addon.file;

/**
 * Key of the File addon in the service router; the app registers its provider under it.
 */
public interface FileAddon {
}
