package com.dalveren.app.biz.user.util.eventbus;

import com.ixtefen.android.appkit.eventbus.c;
import com.ixtefen.android.appkit.eventbus.e;
import com.ixtefen.android.appkit.eventbus.j;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util.LoginChainFlows;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util.LoginChainSync;
import com.dalveren.app.biz.user.util.coroutine.ScopeLauncher;
import com.dalveren.app.biz.user.util.coroutine.UserCoroutineScopes;

import kotlinx.coroutines.flow.b2;
import kotlinx.coroutines.flow.m1;

import org.jetbrains.annotations.NotNull;

/**
 * Bridges network-bus events into the login chain state flows.
 */
public final class UserEventSubscriber implements j {

    @NotNull
    private final LoginChainFlows loginChainFlows;

    @NotNull
    private final e featureToggleListener = new e() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.a callback) {
            m1<LoginChainFlows.State> featureToggleState = LoginChainFlows.featureToggleState;
            ((b2) featureToggleState).setValue(LoginChainFlows.State.Updated.INSTANCE);
            ScopeLauncher.launch$default(UserCoroutineScopes.launchScope, null, new LoginChainSync(null), 1, null);
        }
    };

    @NotNull
    private final e rnConfigListener = new e() {
        @Override
        public void onEvent(com.ixtefen.android.appkit.eventbus.a callback) {
            m1<LoginChainFlows.State> rnConfigState = LoginChainFlows.rnConfigState;
            ((b2) rnConfigState).setValue(LoginChainFlows.State.Updated.INSTANCE);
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
        c.a("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, c.b.NETWORK_BUS);
        c.a("ON_RN_CONFIG_PROVIDER_UPDATE", this.rnConfigListener, c.b.NETWORK_BUS);
    }

    @Override
    public void registerUI() {
    }

    @Override
    public void unregister() {
        c.h("ON_FEATURE_TOGGLE_UPDATE", this.featureToggleListener, c.b.NETWORK_BUS);
        c.h("ON_RN_CONFIG_PROVIDER_UPDATE", this.rnConfigListener, c.b.NETWORK_BUS);
    }

    @Override
    public void unregisterUI() {
    }
}
