package com.dalveren.addon.commonerrorhandler;

/**
 * Key of the CommonErrorHandler addon in the service router; the app registers its provider under it.
 */
public interface CommonErrorHandlerAddon {
}
