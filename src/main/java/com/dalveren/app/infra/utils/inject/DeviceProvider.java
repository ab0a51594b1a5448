/*
 * Contract the app implements to supply two device identifiers.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * Supplies the advertising id and the widget device id.
 */
public interface DeviceProvider {
    String getAdvertisingId();

    String getBcaxoWidgetDeviceId();
}
