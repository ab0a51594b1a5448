/*
 * A Dagger factory for the chat screen's MaterialTabConfig, made from the activity module through
 * create.
 */
package com.dalveren.app.biz.chat.impl.ui.chat;

import com.dalveren.app.commonbiz.baseui.activity.ActivityModule;
import com.dalveren.app.commonbiz.baseui.ui.common.MaterialTabConfig;
import dagger.internal.Factory;

/** Makes the screen's tab config, anew on each get. */
public final class MaterialTabConfigFactory implements Factory<MaterialTabConfig> {
    private final ActivityModule module;

    public MaterialTabConfigFactory(ActivityModule module) {
        this.module = module;
    }

    @Override
    public MaterialTabConfig get() {
        // The config takes no constructor arguments, so each call yields a fresh default config
        // that does not depend on the activity.
        return new MaterialTabConfig();
    }

    public static MaterialTabConfigFactory create(ActivityModule module) {
        return new MaterialTabConfigFactory(module);
    }
}
