package com.dalveren.inappcall.sdk;

import android.content.Context;

/**
 * Dagger factory for {@link InAppCallManager}.
 */
public final class InAppCallFactory implements dagger.internal.Factory {

    /**
     * Providers are kept unresolved and queried only in get(), so each dependency is resolved when
     * the manager is requested, not when the factory is built.
     */
    public final dagger.internal.Factory<Context> contextProvider;
    public final dagger.internal.Factory<com.dalveren.inappcall.ui.permission.PermissionManager> permissionProvider;
    public final dagger.internal.Factory<com.dalveren.inappcall.domain.interactor.CallInteractor> interactorProvider;
    public final dagger.internal.Factory<com.dalveren.inappcall.domain.repository.CallRepository> repositoryProvider;

    public InAppCallFactory(
            dagger.internal.Factory<Context> contextProvider,
            dagger.internal.Factory<com.dalveren.inappcall.ui.permission.PermissionManager> permissionProvider,
            dagger.internal.Factory<com.dalveren.inappcall.domain.interactor.CallInteractor> interactorProvider,
            dagger.internal.Factory<com.dalveren.inappcall.domain.repository.CallRepository> repositoryProvider
    ) {
        this.contextProvider = contextProvider;
        this.permissionProvider = permissionProvider;
        this.interactorProvider = interactorProvider;
        this.repositoryProvider = repositoryProvider;
    }

    /**
     * A new InAppCallManager is created on every call; any reuse depends on how the providers and
     * this factory are scoped.
     */
    @Override
    public Object get() {
        // Dependencies are resolved in constructor-argument order: context, permissions,
        // interactor, repository.
        Context context = contextProvider.get();
        com.dalveren.inappcall.ui.permission.PermissionManager permissionManager = permissionProvider.get();
        com.dalveren.inappcall.domain.interactor.CallInteractor callInteractor = interactorProvider.get();
        com.dalveren.inappcall.domain.repository.CallRepository callRepository = repositoryProvider.get();

        return new InAppCallManager(context, permissionManager, callInteractor, callRepository);
    }
}
