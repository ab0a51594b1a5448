package com.dalveren.app.apm;

import com.ixtefen.android.appkit.eventbus.BusSubscriber;
import com.ixtefen.android.appkit.eventbus.Event;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

import org.jetbrains.annotations.NotNull;

/**
 * Connects network-bus toggle and Ccms events to the manager's refresh methods.
 */
public final class LubanEventSubscriber implements BusSubscriber {
    @NotNull
    public final EventHandler ccmsUpdateHandler = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            LubanEventSubscriber.this.manager.updateCcms();
        }
    };
    @NotNull
    public final EventHandler featureToggleHandler = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            LubanEventSubscriber.this.manager.updateToggles();
        }
    };
    @NotNull
    public final LuBanMgr manager;

    public LubanEventSubscriber(@NotNull LuBanMgr luBanMgr) {
        this.manager = luBanMgr;
    }

    @Override
    public void register() {
        EventBus.register("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.register("ON_CCMS_UPDATE", this.ccmsUpdateHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventBus.unregister("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleHandler, EventBus.BusType.NETWORK_BUS);
        EventBus.unregister("ON_CCMS_UPDATE", this.ccmsUpdateHandler, EventBus.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
