package com.dalveren.logging.addon;

/**
 * The logging addon as the forked React Native host registers it (RnLoggingPackageV2).
 */
public class LoggingAddonServiceV2 extends LoggingAddon {
}
