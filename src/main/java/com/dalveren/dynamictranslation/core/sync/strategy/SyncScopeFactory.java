package com.dalveren.dynamictranslation.core.sync.strategy;

import kotlin.jvm.functions.Function0;

import kotlinx.coroutines.j0;

public final class SyncScopeFactory implements Function0<SyncStrategy.Scope> {

    public final SyncStrategy scopeProvider;

    public SyncScopeFactory(SyncStrategy scopeProvider) {
        this.scopeProvider = scopeProvider;
    }

    @Override
    public SyncStrategy.Scope invoke() {
        return new SyncStrategy.Scope(j0.a.a, scopeProvider);
    }

}
