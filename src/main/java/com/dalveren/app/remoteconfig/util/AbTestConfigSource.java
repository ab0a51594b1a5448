package com.dalveren.app.remoteconfig.util;

/**
 * The feature store the A/B testing core reads stored experiment values from.
 */
public interface AbTestConfigSource {
}
