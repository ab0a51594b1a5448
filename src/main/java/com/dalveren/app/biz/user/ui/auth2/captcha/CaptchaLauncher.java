package com.dalveren.app.biz.user.ui.auth2.captcha;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.dalveren.android.pluginchat.ui.setting.shopsetting.ParamMapBuilder;
import com.dalveren.app.biz.user.service.UserServiceLocator;
import com.dalveren.navigator.NavigationPath;
import com.dalveren.navigator.Navigator;

import org.jetbrains.annotations.NotNull;

/**
 * Opens the web captcha popup and remembers which purpose it was opened for until the result is
 * consumed.
 */
public final class CaptchaLauncher {

    private static final String DEFAULT_APP_KEY = "User.APP";

    /**
     * Each type carries a string value and a separate integer code. The codes are not in
     * declaration order, so they should not be derived from ordinal().
     */
    public enum CaptchaType {
        LOGIN("login", 2),
        SIGNUP("signup", 1),
        RESET_PW("reset_pw", 3),
        PAYMENT("payment", 4),
        OTHERS("others", 100);

        @NotNull
        private final String value;
        private final int intValue;

        CaptchaType(String value, int intValue) {
            this.value = value;
            this.intValue = intValue;
        }

        @NotNull
        public final String getValue() {
            return value;
        }

        public final int getIntValue() {
            return intValue;
        }
    }

    @NotNull
    public final CaptchaType sceneType;
    @NotNull
    public CaptchaPurpose pendingCaptchaType;

    public final Navigator navigator;

    public CaptchaLauncher(@NotNull CaptchaType sceneType) {
        this.sceneType = sceneType;
        // NONE means no captcha is pending.
        this.pendingCaptchaType = CaptchaPurpose.NONE;
        this.navigator = UserServiceLocator.getInstance().getNavigator();
    }

    public static void launchWithDefaults(
        CaptchaLauncher captchaLauncher,
        Activity activity,
        String appKey,
        String sceneName,
        CaptchaPurpose captchaType,
        String captchaId,
        int flags,
        Object obj
    ) {
        // Bit 8 of flags resets captchaType to NONE and bit 0x10 drops captchaId. For example,
        // flags 0x18 clears both before launch.
        if ((flags & 8) != 0) {
            captchaType = CaptchaPurpose.NONE;
        }
        if ((flags & 0x10) != 0) {
            captchaId = null;
        }
        captchaLauncher.launch(activity, appKey, sceneName, captchaType, captchaId);
    }

    @NotNull
    public final CaptchaPurpose consumeCaptchaType() {
        CaptchaPurpose type = this.pendingCaptchaType;
        this.pendingCaptchaType = CaptchaPurpose.NONE;
        return type;
    }

    @NotNull
    public final String getSceneName() {
        String sceneName;
        // Only SIGNUP and LOGIN have their own scene names. Every other type, including RESET_PW
        // and PAYMENT, maps to "others".
        switch (this.sceneType) {
            case SIGNUP:
                sceneName = "signup";
                break;
            case LOGIN:
                sceneName = "login_otp";
                break;
            default:
                sceneName = "others";
                break;
        }

        return sceneName;
    }

    public final void launch(@NotNull Activity activity, String appKey, String sceneName, @NotNull CaptchaPurpose captchaType, String captchaId) {

        String app_key = appKey;
        boolean isEmpty;
        // A null or empty appKey falls back to DEFAULT_APP_KEY. A null or empty sceneName falls
        // back to the name derived from sceneType.
        isEmpty = appKey == null || appKey.length() == 0;

        if (isEmpty) {
            app_key = DEFAULT_APP_KEY;
        }

        isEmpty = sceneName == null || sceneName.length() == 0;

        if (isEmpty) {
            sceneName = this.getSceneName();
        }

        // Set before navigating so the purpose is already recorded when the result arrives.
        this.pendingCaptchaType = captchaType;

        JsonObject params = ParamMapBuilder.build("app_key", app_key, "scene", sceneName);
        // Flags the popup to report its result through the event bus.
        params.addProperty("__isUseEventBus__", true);

        isEmpty = (captchaId == null) || captchaId.length() == 0;

        // captcha_id is sent only when it is non-empty.
        if (!isEmpty) {
            params.addProperty("captcha_id", captchaId);
        }

        NavigationPath path = NavigationPath.of("/n/WEB_CAPTCHA_POPUP");
        this.navigator.open(activity, params, path);

    }
}
