package com.dalveren.app.biz.home.util.debug_interfaces;

import com.dalveren.app.biz.home.ui.home.native_home.model.bottomtab.BottomTabModel;
import com.dalveren.app.biz.home.ui.home.tabcontroller.components.HomeTabComponent;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Supplies bottom tab components and may drop tabs before they are shown.
 */
public interface BottomTabProvider {
    @NotNull
    public static final BottomTabProviderHolder Companion = BottomTabProviderHolder.INSTANCE;

    public static final class BottomTabProviderHolder {
        @NotNull
        public static final BottomTabProviderHolder INSTANCE = new BottomTabProviderHolder();
        @NotNull
        public static final Lazy<BottomTabProvider> providerLazy = LazyKt.lazy(new BottomTabProviderGetter());
    }

    /** The provider a debug build registers, or null. */
    static BottomTabProvider get() {
        return BottomTabProviderHolder.providerLazy.getValue();
    }

    HomeTabComponent createTabComponent(int index, @NotNull String tabName);

    /**
     * Receives the full tab list and returns the subset to display.
     */
    List<BottomTabModel> filterBottomTabs(List<BottomTabModel> tabs);
}
