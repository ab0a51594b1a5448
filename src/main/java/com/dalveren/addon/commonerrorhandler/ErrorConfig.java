package com.dalveren.addon.commonerrorhandler;

/**
 * What an error dialog shows; passed through to the ErrorHandler as given.
 */
public class ErrorConfig {
}
