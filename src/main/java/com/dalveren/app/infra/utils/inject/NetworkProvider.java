/*
 * Contract for a user id as a boxed Long, which may be null, and a first-launch flag.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * The logged-in user's id for user-scoped stores.
 */
public interface NetworkProvider {

    Long getUserId();

    boolean isFirstLaunch();
}
