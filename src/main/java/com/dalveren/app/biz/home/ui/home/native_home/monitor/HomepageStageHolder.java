package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import org.jetbrains.annotations.NotNull;

/**
 * Shared holder for the latest homepage stage; "unknown" until one is set.
 */
public final class HomepageStageHolder {

    @NotNull
    public static final HomepageStageHolder INSTANCE = new HomepageStageHolder();

    @NotNull
    public static String stage = "unknown";
}
