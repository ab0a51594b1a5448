package com.dalveren.app.biz.launch.api.decouple;

import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Each getter returns a factory, so every invoke may build a new instance.
 */
public interface LaunchDecouplerFactory {
    @NotNull
    Function0<LaunchHelper> getLaunchHelperFactory();

    @NotNull
    Function0<LaunchTask> getLaunchTaskFactory();

    @NotNull
    Function0<UserComponent> getUserComponentFactory();
}
