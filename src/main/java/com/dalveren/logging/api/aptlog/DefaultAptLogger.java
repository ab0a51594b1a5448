package com.dalveren.logging.api.aptlog;

/**
 * The file log service in place until the host installs another.
 */
public final class DefaultAptLogger implements AptLogger {
}
