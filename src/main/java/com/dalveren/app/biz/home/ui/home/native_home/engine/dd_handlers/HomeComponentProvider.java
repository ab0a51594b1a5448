package com.dalveren.app.biz.home.ui.home.native_home.engine.dd_handlers;

import com.dalveren.app.biz.home.dagger.HomeComponents;

import kotlin.jvm.functions.Function0;

/**
 * Supplies the item data store for the lazy fields in the product and daily discovery click handlers.
 */
public final class HomeComponentProvider implements Function0 {
    @Override
    public final Object invoke() {
        return HomeComponents.getHomeComponent().getStringValueStore();
    }
}
