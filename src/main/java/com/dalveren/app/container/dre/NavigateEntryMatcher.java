package com.dalveren.app.container.dre;

import com.dalveren.app.bridges.navigate.NavigateHelper;
import com.dalveren.app.container.dre.bridge.DreNavigateBridge;

import kotlin.jvm.functions.Function1;

public final class NavigateEntryMatcher
        implements Function1<DRENavigationLifecycle.ActivityNavigateRef, Boolean> {
    public final DreNavigateBridge bridge;
    public final NavigateHelper navigateHelper;

    public NavigateEntryMatcher(DreNavigateBridge bridge, NavigateHelper navigateHelper) {
        this.bridge = bridge;
        this.navigateHelper = navigateHelper;
    }

    /**
     * Entries match by identity on both the bridge and the helper; the activity reference is not
     * checked.
     */
    @Override
    public final Boolean invoke(DRENavigationLifecycle.ActivityNavigateRef ref) {
        return ref.bridgeRef.get() == bridge
                && ref.navigateRef.get() == navigateHelper;
    }
}
