package com.dalveren.sz.mmsplayercommon.cloud;

import com.dalveren.sz.endpoint.endpointservice.datainterface.DataUpdateListener;

public class CloudConfigListener implements DataUpdateListener {

    @Override
    public void onEndpointDataUpdated() {
        DataUpdateListener.super.onEndpointDataUpdated();
    }

    @Override
    public void onEndpointDataUpdated(boolean sync) {
        // Every endpoint update reparses the config without checking initRequested.
        CloudConfig.parseConfig();
    }
}
