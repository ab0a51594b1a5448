package com.dalveren.app.biz.user.ui.auth2.captcha;

import com.ixtefen.android.appkit.eventbus.DataEvent;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.dalveren.app.infra.utils.ThreadPolicy;
import com.dalveren.sdk.ShopeeSdk;
import com.dalveren.sdk.modules.ui.navigator.options.PopOption;
import com.dalveren.sdk.util.JsonUtils;
import com.dalveren.web.sdk.bridge.module.navigation.PopWebViewModule;
import com.dalveren.web.sdk.bridge.protocol.navigation.PopWebViewRequest;

import kotlin.Result;
import kotlin.ResultKt;

import org.jetbrains.annotations.NotNull;

/**
 * Bridge handler for the captcha web popup's close request. In status-check mode it reports the
 * captcha result; otherwise it performs a plain pop.
 */
public final class WebCaptchaBridgeCallback extends PopWebViewModule {

    @NotNull
    public final WebCaptchaPopupActivity activity;
    @NotNull
    public final ThreadPolicy eventBus;
    public final boolean isStatusCheck;

    public WebCaptchaBridgeCallback(
        @NotNull WebCaptchaPopupActivity activity,
        @NotNull ThreadPolicy eventBus,
        boolean isStatusCheck
    ) {
        super(activity);
        this.activity = activity;
        this.eventBus = eventBus;
        this.isStatusCheck = isStatusCheck;
    }

    @Override
    public void onBridgeCalled(PopWebViewRequest request) {
        // A request that is not present is ignored, and no pop happens.
        if (request == null) {
            return;
        }

        try {
            Result.Companion companion = Result.Companion;
            JsonObject data = JsonUtils.GSON.fromJson(request.getData(), JsonObject.class);
            if (this.isStatusCheck) {
                JsonElement statusElement = data.get("status");
                // A missing "status" field is treated as status 1.
                int status = statusElement != null ? statusElement.getAsInt() : 1;
                // Only status 3 posts CHECK_CAPTCHA_SUCCEEDED with the signature. A null signature
                // string becomes empty.
                if (3 == status) {
                    statusElement = data.get("captchaSignature");
                    String captchaSignature = statusElement.getAsString();
                    if (captchaSignature == null) {
                        captchaSignature = "";
                    }
                    eventBus.post(new DataEvent(captchaSignature), "CHECK_CAPTCHA_SUCCEEDED");
                }
                // The status is stored on the activity before finish(), so it is in place for
                // whatever reads it on close.
                activity.captchaStatus = status;
                activity.finish();
            } else {
                ShopeeSdk.getInstance().navigatorModule.pop(activity, data, new PopOption(request.getCount()));
            }
        } catch (Throwable error) {
            Result.Companion failureCompanion = Result.Companion;
            ResultKt.createFailure(error);
        }

    }
}
