package com.dalveren.app.biz.user.ui.auth2.password.set.v1;

import com.ixtefen.android.appkit.eventbus.EventRegistrar;
import com.google.gson.JsonObject;
import com.dalveren.app.biz.user.databinding.BirthdayPasswordBinding;
import com.dalveren.app.biz.user.domain.interactor.SetPasswordInteractor;
import com.dalveren.app.biz.user.ui.auth2.flow.base.AuthFlow;
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingData;
import com.dalveren.app.biz.user.ui.auth2.flow.tracking.FlowTrackingInfo;
import com.dalveren.app.biz.user.ui.auth2.password.set.v0.PasswordSetPresenter;
import com.dalveren.app.biz.user.ui.auth2.password.set.PasswordSetView;
import com.dalveren.app.biz.user.ui.auth2.signuplogin.model.LoginNavParam;
import com.dalveren.app.biz.user.ui.auth2.tracking.LoginSignupTracker.LoginPage;
import com.dalveren.app.biz.user.ui.auth2.tracking.TrackingScenario;
import com.dalveren.app.biz.user.ui.auth2.tracking.TrackingSession;
import com.dalveren.app.infra.utils.AppComponent;
import com.dalveren.protocol.action.ResponseCommon;
import com.dalveren.app.network.processors.data.NetworkResponse;

import kotlin.Lazy;
import kotlin.LazyKt;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;

import org.jetbrains.annotations.NotNull;

public final class BirthdayPasswordSetPresenter extends PasswordSetPresenter {
    @NotNull
    public final AppComponent contextHelper;
    @NotNull
    public final SetPasswordInteractor interactor2;
    @NotNull
    public final EventRegistrar busRegistrar2;
    @NotNull
    public final Lazy coroutineScope;
    @NotNull
    public final Lazy state;
    @NotNull
    public final Lazy bindingLazy;

    /**
     * Keeps its own copies of the component, interactor and bus handler alongside the base ones;
     * both handlers are registered at start.
     */
    public BirthdayPasswordSetPresenter(@NotNull AppComponent appComponent, @NotNull SetPasswordInteractor interactor) {
        super(appComponent, interactor);
        this.contextHelper = appComponent;
        this.interactor2 = interactor;
        this.busRegistrar2 = new BirthdayPasswordSetEventHandler(this);
        // The scope is lazy, so no coroutine machinery exists until first use.
        this.coroutineScope = LazyKt.lazy(new CoroutineScopeFactory());
        this.state = LazyKt.lazy(new BirthdayStateProvider(this));
        this.bindingLazy = LazyKt.lazy(new BirthdayBindingProvider(this));
    }

    @Override
    public void onSubmit() {
        PasswordSetView view = getView();
        if (view != null) {
            String cpfNumber = getState().getCpfNumber();
            // A null CPF is sent as an empty string so the view always receives a non-null value.
            if (cpfNumber == null) {
                cpfNumber = "";
            }
            view.submitWithBirthday(this, cpfNumber, getState().getBirthDay());
        }
    }

    @Override
    @NotNull
    public SetPasswordInteractor getInteractor() {
        return this.interactor2;
    }

    @Override
    public String getErrorMessage(@NotNull NetworkResponse networkResponse) {
        // When the failure was already shown on the form, null suppresses the generic error
        // message.
        if (handleSignUpFailure(networkResponse.getResponseCommon())) {
            return null;
        }
        return super.getErrorMessage(networkResponse);
    }

    @Override
    @NotNull
    public BirthdayPasswordSetState getState() {
        return (BirthdayPasswordSetState) this.state.getValue();
    }

    /**
     * Always logs an "action_sign_up_fail" event with register channel, scenario, error code and
     * forced-login flag, then reports whether the error was shown inline.
     */
    public final boolean handleSignUpFailure(ResponseCommon responseCommon) {
        TrackingSession trackingSession = getState().getTrackingSession();
        String fromMethod = getState().getFromMethod();
        // A null errcode is kept as null, so no error code is added to the event.
        Integer i = responseCommon.errcode;
        JsonObject sVar = new JsonObject();
        if (fromMethod != null) {
            if ((Object) fromMethod instanceof Character) {
                sVar.addProperty("register_channel", (Character) (Object) fromMethod);
            } else if ((Object) fromMethod instanceof Boolean) {
                sVar.addProperty("register_channel", (Boolean) (Object) fromMethod);
            } else if ((Object) fromMethod instanceof Number) {
                sVar.addProperty("register_channel", (Number) (Object) fromMethod);
            } else {
                boolean z = true;
                // Empty strings are left out of the event payload, as are null values.
                if (((CharSequence) fromMethod).length() <= 0) {
                    z = false;
                }
                if (z) {
                    sVar.addProperty("register_channel", (String) fromMethod);
                }
            }
        }
        String scenario = TrackingScenario.KYC_BR.getScenario();
        if (scenario != null) {
            if ((Object) scenario instanceof Character) {
                sVar.addProperty("scenario", (Character) (Object) scenario);
            } else if ((Object) scenario instanceof Boolean) {
                sVar.addProperty("scenario", (Boolean) (Object) scenario);
            } else if ((Object) scenario instanceof Number) {
                sVar.addProperty("scenario", (Number) (Object) scenario);
            } else {
                boolean z2 = true;
                if (((CharSequence) scenario).length() <= 0) {
                    z2 = false;
                }
                if (z2) {
                    sVar.addProperty("scenario", (String) scenario);
                }
            }
        }
        Integer valueOf = i;
        if ((Object) valueOf instanceof Character) {
            sVar.addProperty("error_code", (Character) (Object) valueOf);
        } else if ((Object) valueOf instanceof Boolean) {
            sVar.addProperty("error_code", (Boolean) (Object) valueOf);
        } else if (valueOf instanceof Number) {
            // A non-null error code is an Integer, so it always lands in this branch.
            sVar.addProperty("error_code", (Number) valueOf);
        } else {
            boolean z3 = (Object) valueOf instanceof String;
            boolean z4 = true;
            if (z3) {
                if (z3 && ((CharSequence) (Object) valueOf).length() <= 0) {
                    z4 = false;
                }
                if (z4) {
                    sVar.addProperty("error_code", (String) (Object) valueOf);
                }
            }
        }
        AuthFlow flow = trackingSession.getCurrentFlow();
        LoginNavParam loginNavParam = null;
        FlowTrackingInfo flowTrackingInfo;
        // Any null link in flow, tracking info or data yields no nav param, which counts as not
        // forced.
        if (!(flow == null || (flowTrackingInfo = flow.trackingHolder) == null)) {
            FlowTrackingData flowTrackingData = flowTrackingInfo.trackingData;
            if (flowTrackingData != null) {
                loginNavParam = flowTrackingData.getLoginNavParam();
            }
        }
        // Sent as 1 or 0, not a boolean; for example hideBackOnMainEntrance true gives
        // "is_forced_login": 1.
        Integer forcedLogin = loginNavParam != null && loginNavParam.getHideBackOnMainEntrance() ? 1 : 0;
        if ((Object) forcedLogin instanceof Character) {
            sVar.addProperty("is_forced_login", (Character) (Object) forcedLogin);
        } else if ((Object) forcedLogin instanceof Boolean) {
            sVar.addProperty("is_forced_login", (Boolean) (Object) forcedLogin);
        } else if (forcedLogin instanceof Number) {
            sVar.addProperty("is_forced_login", (Number) forcedLogin);
        } else {
            boolean z5 = (Object) forcedLogin instanceof String;
            boolean z6 = true;
            if (z5) {
                if (z5 && ((CharSequence) (Object) forcedLogin).length() <= 0) {
                    z6 = false;
                }
                if (z6) {
                    sVar.addProperty("is_forced_login", (String) (Object) forcedLogin);
                }
            }
        }
        // The target and section are left out (null).
        trackingSession.trackAction(LoginPage.SIGN_UP.getId(), "action_sign_up_fail", null, null, sVar);
        // Error codes 124 and 123 are shown on the form; any other code uses the default message.
        Integer num = responseCommon.errcode;
        // Touching bindingLazy here creates the binding on first use.
        if (num != null && num.intValue() == 124) {
            BirthdayPasswordBinding birthdayPasswordBinding = (BirthdayPasswordBinding) this.bindingLazy.getValue();
            birthdayPasswordBinding.errorView.showErrorForCode124();
            return true;
        } else if (num == null || num.intValue() != 123) {
            return false;
        } else {
            BirthdayPasswordBinding birthdayPasswordBinding2 = (BirthdayPasswordBinding) this.bindingLazy.getValue();
            birthdayPasswordBinding2.errorView.showErrorForCode123();
            return true;
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        ((BirthdayPasswordSetEventHandler) this.busRegistrar2).register();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ((BirthdayPasswordSetEventHandler) this.busRegistrar2).unregister();
        Lazy scopeLazy = this.coroutineScope;
        // Cancel only while the scope is active; reading the lazy here creates the scope if it was
        // never used.
        if (CoroutineScopeKt.isActive((CoroutineScope) scopeLazy.getValue())) {
            CoroutineScopeKt.cancel((CoroutineScope) scopeLazy.getValue(), null);
        }
    }
}
