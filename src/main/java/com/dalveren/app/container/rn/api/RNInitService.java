/*
 * Covers the container's run state, developer server switches, and the providers that hand out
 * processors, data bridge entries, the activity listener and the host. setReactPackageProvider
 * must be called before the package lists are read. ContainerServices does this before it
 * publishes the service.
 */
package com.dalveren.app.container.rn.api;

import com.dalveren.app.container.api.ContainerProcessor;

import com.dalveren.addon.databridge.impl.DataBridgeProvider;
import com.dalveren.addon.databridge.impl.DataBridgeUpdater;
import com.dalveren.app.infra.utils.ui.base.ReactLifecycleCallbacks;
import com.dalveren.base.react.ReactPackageProvider;
import com.dalveren.sdk.modules.app.react.ReactHostDelegate;

import java.util.List;
import java.util.Map;

/**
 * Starts and configures the React Native container.
 */
public interface RNInitService {

    void initContainerAsync();

    void destroy();

    boolean isRunning();

    void setRunning();

    void setUnpackFlag(boolean unpack);

    /**
     * Developer server settings: a host name, plus two separate local-host flags, setRnLocalHost
     * and setRnLocalHost73.
     */
    void setRnServer(String host);

    void setRnLocalHost(boolean localHost);

    void setRnLocalHost73(boolean localHost);

    /** The container's processors, keyed by the event name each one handles. */
    Map<String, ContainerProcessor> provideProcessors();

    /** Keeps the React instances on the right activity as activities resume, pause and stop. */
    ReactLifecycleCallbacks.ActivityUpdateListener getRNOnActivityUpdateListener();

    /** The data pages read through the data bridge, one provider per key. */
    List<DataBridgeProvider> provideDataBridgeProviders();

    /** The data pages write through the data bridge, one updater per key. */
    List<DataBridgeUpdater> provideDataBridgeUpdaters();

    /** Set by the host before its package lists are read. */
    void setReactPackageProvider(ReactPackageProvider reactPackageProvider);

    /** The React host as the SDK's modules reach it. */
    ReactHostDelegate provideReactModule();
}
