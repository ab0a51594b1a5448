package com.dalveren.app.biz.user.ui.auth2.otp.base;

import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ScrollView;
import android.widget.TextView;


import com.dalveren.app.biz.user.databinding.OtpBinding;
import com.dalveren.design.otpedittext.OTPRobotoEditText;
import com.dalveren.vn.R;

import kotlin.jvm.functions.Function0;

/**
 * Builds the OtpBinding for the fragment's own view and throws instead of returning a partial
 * binding.
 */
public final class OtpBindingFactory implements Function0 {
    public final OtpBaseFragment owner;

    public OtpBindingFactory(OtpBaseFragment owner) {
        this.owner = owner;
    }

    @Override
    public final Object invoke() {
        // The fragment itself is used as the root view, and each child view is looked up in turn
        // below.
        View root = this.owner;
        int id = R.id.btnContinue;
        // Lookups run in a fixed order and stop at the first null result. Each step sets id before
        // its lookup so the exception at the end can report which view was missing.
        TextView btnContinue = (TextView) root.findViewById(R.id.btnContinue);
        if (btnContinue != null) {
            id = R.id.layoutContent;
            LinearLayout layoutContent = (LinearLayout) root.findViewById(R.id.layoutContent);
            if (layoutContent != null) {
                id = R.id.loadingViewContainer;
                ImageView loadingViewContainer = (ImageView) root.findViewById(R.id.loadingViewContainer);
                if (loadingViewContainer != null) {
                    id = R.id.otpVerificationCode;
                    OTPRobotoEditText otpVerificationCode = (OTPRobotoEditText) root.findViewById(R.id.otpVerificationCode);
                    if (otpVerificationCode != null) {
                        id = R.id.scrollView;
                        ScrollView scrollView = (ScrollView) root.findViewById(R.id.scrollView);
                        if (scrollView != null) {
                            id = R.id.stub_otp_error;
                            ViewStub stubOtpError = (ViewStub) root.findViewById(R.id.stub_otp_error);
                            if (stubOtpError != null) {
                                id = R.id.tvPhoneNumber;
                                TextView tvPhoneNumber = (TextView) root.findViewById(R.id.tvPhoneNumber);
                                if (tvPhoneNumber != null) {
                                    id = R.id.tvResendAction;
                                    TextView tvResendAction = (TextView) root.findViewById(R.id.tvResendAction);
                                    if (tvResendAction != null) {
                                        id = R.id.tvResendCooldown;
                                        TextView tvResendCooldown = (TextView) root.findViewById(R.id.tvResendCooldown);
                                        if (tvResendCooldown != null) {
                                            id = R.id.tvTip;
                                            TextView tvTip = (TextView) root.findViewById(R.id.tvTip);
                                            if (tvTip != null) {
                                                // The binding is built only when all ten child views
                                                // were found.
                                                return new OtpBinding(root, btnContinue, layoutContent, loadingViewContainer, otpVerificationCode, scrollView, stubOtpError, tvPhoneNumber, tvResendAction, tvResendCooldown, tvTip);
                                            }
                                        }
                                    }
                                }
                            }
                        }
                    }
                }
            }
        }
        // Reached only when a required view is missing; id still holds the last id tried, so the
        // message names the first view that was not found.
        throw new NullPointerException("Missing required view with ID: ".concat(root.getResources().getResourceName(id)));
    }
}
