package com.dalveren.app.apm;

import com.dalveren.app.plugin.PluginInitHelper;

/**
 * The completion callback does nothing.
 */
public final class ApmPluginCallback implements PluginInitHelper.Callback2 {
    @Override
    public void onComplete() {
    }
}
