package com.dalveren.app.biz.user.ui.auth2.login.relogin;

import android.view.View;

import com.dalveren.app.biz.user.api.data.viewmodel.UserLoginData;
import com.dalveren.app.biz.user.databinding.ReloginBinding;
import com.dalveren.app.biz.user.ext.UserExtensions;
import com.dalveren.app.biz.user.ui.auth.trackingerror.AuthTrackingErrors;
import com.dalveren.app.infra.tms.tracking.trackingerror.TrackingErrorTracker;
import com.dalveren.app.infra.utils.control.ControlUtils;
import com.dalveren.plugins.accountfacade.errortracking.ErrorTrackingPoint;
import com.dalveren.plugins.accountfacade.errortracking.ErrorTrackingScenario;

public final class PasswordLoginClickListener implements View.OnClickListener {
    public final ReloginView screen;

    public PasswordLoginClickListener(ReloginView screen) {
        this.screen = screen;
    }

    @Override
    public final void onClick(View v) {
        ReloginView screen = this.screen;
        screen.getTrackingSession().trackEvent();
        UserLoginData data = screen.loginData;
        if (data != null) {
            String loginId = data.getLoginId();
            if (loginId != null) {
                ReloginBinding binding = screen.binding;
                // If the field is invalid, nothing is sent and a local error with code 1005 is
                // reported. If loginData or its login id is null, the click does nothing at all.
                if (binding.passwordField.isValid()) {
                    // The keyboard is hidden before the login request starts.
                    ControlUtils.hideKeyboard(screen.getContext());
                    screen.getPresenter().loginWithPassword(loginId, UserExtensions.getText(binding.passwordField));
                } else {
                    TrackingErrorTracker.report(AuthTrackingErrors.INSTANCE.getTrackingPage(), ErrorTrackingScenario.LOGIN_WITH_PASSWORD, ErrorTrackingPoint.LOCAL_LOGIN_WITH_PASSWORD, 1005);
                }
            }
        }
    }
}
