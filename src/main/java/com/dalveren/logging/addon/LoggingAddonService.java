package com.dalveren.logging.addon;

/**
 * The logging addon as the React Native host registers it (RnLoggingPackage).
 */
public class LoggingAddonService extends LoggingAddon {
}
