package com.dalveren.app.container.dre;

import com.dalveren.app.container.dre.bridge.DreNavigateBridge;

import kotlin.jvm.functions.Function1;

public final class NavigateEntryStalePredicate
        implements Function1<DRENavigationLifecycle.ActivityNavigateRef, Boolean> {
    public final DreNavigateBridge bridge;

    public NavigateEntryStalePredicate(DreNavigateBridge bridge) {
        this.bridge = bridge;
    }

    /**
     * True when any tracked reference has been collected, or when the entry belongs to this
     * bridge, so that it gets removed.
     */
    @Override
    public final Boolean invoke(DRENavigationLifecycle.ActivityNavigateRef ref) {
        return ref.activityRef.get() == null
                || ref.navigateRef.get() == null
                || ref.bridgeRef.get() == null
                || ref.bridgeRef.get() == bridge;
    }
}
