package com.dalveren.app.biz.launch.impl.recover;

import com.dalveren.app.plugin.PluginInitHelper;

/**
 * Only logs completion of the plugin pre-install; it has no other effect.
 */
public final class PluginInstallLogCallback implements PluginInitHelper.Callback2 {
    @Override
    public void onComplete() {
        LaunchLogger.INSTANCE.log("pre install plugin done");
    }
}
