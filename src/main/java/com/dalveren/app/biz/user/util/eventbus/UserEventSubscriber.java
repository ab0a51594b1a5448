package com.dalveren.app.biz.user.util.eventbus;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.BusSubscriber;
import com.ixtefen.android.appkit.eventbus.EventCenter;
import com.ixtefen.android.appkit.eventbus.EventSubscriber;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util.LoginChainFlows;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util.LoginChainSync;
import com.dalveren.app.biz.user.util.coroutine.UserCoroutineScopes;

import kotlinx.coroutines.flow.MutableStateFlow;

import org.jetbrains.annotations.NotNull;

/**
 * Bridges network-bus events into the login chain state flows.
 */
public final class UserEventSubscriber implements BusSubscriber {

    @NotNull
    private final LoginChainFlows loginChainFlows;

    @NotNull
    private final EventSubscriber featureToggleListener = new EventSubscriber() {
        @Override
        public void onEvent(BusEvent callback) {
            MutableStateFlow<LoginChainFlows.State> featureToggleState = LoginChainFlows.featureToggleState;
            featureToggleState.setValue(LoginChainFlows.State.Updated.INSTANCE);
            UserCoroutineScopes.launchScope.launch(new LoginChainSync(null));
        }
    };

    @NotNull
    private final EventSubscriber rnConfigListener = new EventSubscriber() {
        @Override
        public void onEvent(BusEvent callback) {
            MutableStateFlow<LoginChainFlows.State> rnConfigState = LoginChainFlows.rnConfigState;
            rnConfigState.setValue(LoginChainFlows.State.Updated.INSTANCE);
        }
    };

    public UserEventSubscriber(@NotNull LoginChainFlows loginChainFlows) {
        this.loginChainFlows = loginChainFlows;
    }

    /**
     * Both listeners go on the network bus. unregister must use the same event names, listener
     * instances and bus, or they stay attached.
     */
    @Override
    public void register() {
        EventCenter.register("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventCenter.BusType.NETWORK_BUS);
        EventCenter.register("ON_RN_CONFIG_PROVIDER_UPDATE", this.rnConfigListener, EventCenter.BusType.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        EventCenter.unregister("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, EventCenter.BusType.NETWORK_BUS);
        EventCenter.unregister("ON_RN_CONFIG_PROVIDER_UPDATE", this.rnConfigListener, EventCenter.BusType.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
