package com.dalveren.app.biz.user.ui.auth2.password.set.v0;

import com.ixtefen.android.appkit.eventbus.EventRegistrar;
import com.dalveren.app.biz.user.domain.interactor.SetPasswordInteractor;
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetBasePresenter;
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetState;
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetView;
import com.dalveren.app.infra.utils.AppComponent;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

public class PasswordSetPresenter extends PasswordSetBasePresenter {
    @NotNull
    public final EventRegistrar busRegistrar;
    public PasswordSetView view;
    @NotNull
    public final AppComponent infra;
    @NotNull
    public final SetPasswordInteractor interactor;
    @NotNull
    public final Lazy stateLazy;

    @Override
    public PasswordSetView getView() {
        return this.view;
    }

    /**
     * The event handler and lazy state are built from this instance, so both see the same
     * presenter; the state is created on first getState call, not here.
     */
    public PasswordSetPresenter(@NotNull AppComponent appComponent, @NotNull SetPasswordInteractor interactor) {
        this.infra = appComponent;
        this.interactor = interactor;
        this.busRegistrar = new PasswordSetEventHandler(this);
        this.stateLazy = LazyKt.lazy(new PasswordSetStateProvider(this));
    }

    @Override
    @NotNull
    public SetPasswordInteractor getInteractor() {
        return this.interactor;
    }

    @Override
    @NotNull
    public PasswordSetState getState() {
        return (PasswordSetState) this.stateLazy.getValue();
    }

    @Override
    public void onStart() {
        // Bus registration follows the base start so handlers fire only once the base presenter
        // has started.
        super.onStart();
        ((PasswordSetEventHandler) this.busRegistrar).register();
    }

    @Override
    public void onDestroy() {
        // Unregistering in onDestroy pairs with the register in onStart; skipping it would keep
        // this presenter reachable from the bus after destroy.
        super.onDestroy();
        ((PasswordSetEventHandler) this.busRegistrar).unregister();
    }
}
