/*
 * Builds the home component's dependencies on demand. Each invoke calls initComponents before
 * reading commonAppComponent, then casts that component to AppDependencies, which fails if the
 * component lacks the interface.
 */
package com.dalveren.app.biz.home.dagger;

import com.dalveren.app.application.ShopeeApplication;

import kotlin.jvm.functions.Function0;

/**
 * Gives the home component the application's app component, which the application makes at its
 * start and which holds the home part's app-wide services too.
 */
public final class AppDependenciesFactory implements Function0 {

    @Override
    public Object invoke() {
        ShopeeApplication application = ShopeeApplication.get();
        application.initComponents();
        return (AppDependencies) application.commonAppComponent;
    }
}
