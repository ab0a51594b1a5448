package com.dalveren.logger.config;

/**
 * Settings handed to every logger adapter when it is set up.
 */
public class LoggerConfig {
}
