/*
 * Has a single method, so UserServiceProvider can fall back to Collections::emptyMap.
 */
package com.dalveren.app.biz.user.api.service;

import com.dalveren.app.container.api.ContainerProcessor;

import java.util.Map;

/**
 * The user module's container processors for its notifications, keyed by the event name they handle.
 */
public interface UserNotifyProcessorProvider {

    Map<String, ContainerProcessor> provideProcessors();
}
