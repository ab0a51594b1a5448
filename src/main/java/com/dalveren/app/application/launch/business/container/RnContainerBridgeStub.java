package com.dalveren.app.application.launch.business.container;

/**
 * Empty implementation that relies entirely on the interface's defaults.
 */
public final class RnContainerBridgeStub implements com.dalveren.app.container.rn.api.ReactPackageProvider {

}
