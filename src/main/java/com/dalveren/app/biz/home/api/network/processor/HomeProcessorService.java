/*
 * Lets the homepage hand its ContainerProcessor instances to the container layer in one map.
 */
package com.dalveren.app.biz.home.api.network.processor;

import com.dalveren.app.container.api.ContainerProcessor;

import java.util.Map;

/**
 * The homepage's container processors, keyed by the event name they handle.
 */
public interface HomeProcessorService {

    Map<String, ContainerProcessor> provideProcessors();
}
