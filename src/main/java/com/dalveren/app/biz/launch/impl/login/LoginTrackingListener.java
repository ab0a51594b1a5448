package com.dalveren.app.biz.launch.impl.login;

import com.dalveren.app.biz.launch.impl.ui.prefetch.data.repo.remote.payment.PaymentInfoRepository;
import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse;
import com.dalveren.app.biz.user.api.processor.login.LoginListener;

import org.jetbrains.annotations.NotNull;

/**
 * Prefetches payment info for the logged-in user after login, except for ToB logins.
 */
public final class LoginTrackingListener implements LoginListener {
    @NotNull
    public static final LoginTrackingListener INSTANCE = new LoginTrackingListener();

    @Override
    public void onLoginSuccess(@NotNull LoginResponse response) {
        // ToB logins skip the payment prefetch entirely.
        if (response.isToBLogin()) {
            return;
        }
        new PaymentInfoRepository().fetchPaymentInfo(response.getUserId(), null);
    }
}
