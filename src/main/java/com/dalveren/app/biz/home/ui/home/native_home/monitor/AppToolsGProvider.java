package com.dalveren.app.biz.home.ui.home.native_home.monitor;

import com.ixtefen.android.appkit.tools.AppTools;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the screen width.
 */
public final class AppToolsGProvider implements Function0 {
    @Override
    public final Object invoke() {
        return AppTools.getScreenWidth();
    }
}
