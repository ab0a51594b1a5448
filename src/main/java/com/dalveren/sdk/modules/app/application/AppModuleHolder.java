package com.dalveren.sdk.modules.app.application;

/**
 * The application module as the SDK module holds it: the same facts as {@link ApplicationModule}.
 */
public interface AppModuleHolder extends ApplicationModule {
}
