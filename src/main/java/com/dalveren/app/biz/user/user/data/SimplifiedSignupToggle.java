package com.dalveren.app.biz.user.user.data;

import com.dalveren.app.biz.user.util.toggle.user.UserToggleStore;
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker;

import org.jetbrains.annotations.NotNull;

/**
 * Feature toggle for simplified signup, read fresh from the toggle store and logged on each
 * isEnabled call, with the same shape as the quick signup toggle.
 */
public final class SimplifiedSignupToggle extends FeatureToggle {
    @NotNull
    public static final SimplifiedSignupToggle instance = new SimplifiedSignupToggle();

    public SimplifiedSignupToggle() {
        super("simplifiedSignup");
    }

    @Override
    public ToggleConfig getConfig() {
        return null;
    }

    @Override
    public boolean isEnabled() {
        try {
            boolean isEnabled = UserToggleStore.get(2, null,
                    "882aa1048921c13c8870f7ec77b32de7c5d74b1210d5141ef92ee6949db0a4ec", false).isOn();
            BindPhoneTracker.instance.simplifiedSignup().info("toggle=" + isEnabled);
            return isEnabled;
        } catch (Throwable e) {
            return false;
        }
    }
}
