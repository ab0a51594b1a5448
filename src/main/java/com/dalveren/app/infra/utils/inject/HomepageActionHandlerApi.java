/*
 * Callback contract that takes an untyped action object from the home page.
 */
package com.dalveren.app.infra.utils.inject;

/**
 * Receives user actions on the home page.
 */
public interface HomepageActionHandlerApi {
    void onUserAction(Object action);
}
