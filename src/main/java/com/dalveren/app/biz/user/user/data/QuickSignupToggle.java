package com.dalveren.app.biz.user.user.data;

import com.dalveren.app.biz.user.util.toggle.user.UserToggleStore;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;

import org.jetbrains.annotations.NotNull;

/**
 * Feature toggle for quick signup. Every read of isEnabled goes to the toggle store and logs the
 * result, so the value is never cached here.
 */
public final class QuickSignupToggle extends FeatureToggle {
    @NotNull
    public static final QuickSignupToggle instance = new QuickSignupToggle();

    public QuickSignupToggle() {
        super("quickSignup");
    }

    @Override
    public ToggleConfig getConfig() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        try {
            boolean isEnabled = UserToggleStore.get(2, null,
                    "77716763db221c570f73cbe5436a137dcb1c5be91c958fb857d0a82447242c56", false).isOn();
            BindPhoneTracker.instance.quickSignup().info("toggle=" + isEnabled);
            return isEnabled;
        } catch (Throwable e) {
            return false;
        }
    }
}
