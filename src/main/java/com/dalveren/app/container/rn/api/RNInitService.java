package com.dalveren.app.container.rn.api;

import com.dalveren.app.container.api.ContainerProcessor;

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

    void setRnServer(String host);

    void setRnLocalHost(boolean localHost);

    void setRnLocalHost73(boolean localHost);

    /** The container's processors, keyed by the event name each one handles. */
    Map<String, ContainerProcessor> provideProcessors();
}
