/*
 * Contract that returns the A/B assignments as one string.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * Supplies the A/B test assignments reported with the device info.
 */
public interface MediaProvider {
    String getAbTestInfo();
}
