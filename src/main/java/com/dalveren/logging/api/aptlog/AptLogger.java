package com.dalveren.logging.api.aptlog;

/**
 * The file log ("apt log") service of the logging SDK.
 */
public interface AptLogger {
}
