package com.dalveren.app.biz.user.ui.auth2.login.dynamic.handler

import com.dalveren.app.biz.user.dagger.UserBizComponent
import com.dalveren.app.biz.user.domain.interactor.user.UserLoginInteractor.LoginMethodRequest
import com.dalveren.app.biz.user.network.http.data.user.UserLoginMethod
import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.login.relogin.ReloginCooldownChecker
import com.dalveren.app.biz.user.ui.auth2.signuplogin.connect3rd.Connect3rdHelper
import com.dalveren.app.biz.user.ui.auth2.spp.SppAuthSdk
import com.dalveren.app.biz.user.user.config.PasskeyConfig
import com.dalveren.app.biz.user.user.config.QrCodeConfig
import com.dalveren.app.biz.user.user.config.ReloginConfig
import com.dalveren.app.biz.user.user.config.SppConfig
import com.dalveren.app.biz.user.util.tracker.BindPhoneTracker
import java.util.concurrent.CancellationException

object DynamicReloginUtils {

    /**
     * 构建支持的登录方式列表
     */
    suspend fun buildSupportedLoginMethods(req: LoginMethodRequest): List<Int> {
        // Methods are checked in enum declaration order, so the returned list keeps that order; an
        // empty list means nothing is enabled.
        val result = mutableListOf<Int>()

        // 遍历所有登录方式
        UserLoginMethod.values().map { it.value }.forEach { value ->
            if (isLoginMethodAvailable(req.userId, value, false, req.scene)) {
                result.add(value)
            }
        }

        return result
    }

    suspend fun isSppBiometricAvailable(userId: Long): Boolean {
        // Any failure from the SDK counts as unavailable, so a broken SDK hides the option instead
        // of failing the whole method list.
        return try {
            val sdk = SppAuthSdk()
            val validSdk = sdk.checkBiometricSdk(userId.toString())
            BindPhoneTracker.debugLogger().log("isSppBiometricAvailable: validSdk=$validSdk")
            if (validSdk == null) {
                BindPhoneTracker.userEngineLogger().log("SPPAuthSDK-bio:unavailable")
            }
            // A null result is logged as unavailable; zero is also treated as unavailable, so only
            // a non-null, non-zero value enables the option.
            validSdk != null && validSdk != 0
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            false
        }
    }

    suspend fun isLoginMethodAvailable(
        userId: Long,
        method: Int?,
        isSignUp: Boolean,
        scene: Int
    ): Boolean {
        val helper = Connect3rdHelper(
            isSignUpPage = isSignUp,
            featureToggleManager = (UserServiceLocator.getAppComponent() as UserBizComponent).featureToggleManager()
        )

        return when (method) {
            UserLoginMethod.WHATSAPP.value -> helper.isWhatsAppEnabled()
            UserLoginMethod.GOOGLE.value -> helper.isGoogleEnabled()
            UserLoginMethod.FACEBOOK.value -> helper.isFacebookEnabled()
            UserLoginMethod.APPLE.value -> helper.isAppleEnabled()
            UserLoginMethod.LINE.value -> helper.isLineEnabled()
            UserLoginMethod.PHONE.value -> true
            UserLoginMethod.PASSWORD.value -> true
            UserLoginMethod.EMAIL_OTP_TOKEN.value -> ReloginConfig.isEmailOtpTokenEnabled
            // A userId of zero or less means no known user, so biometrics is never offered for it.
            UserLoginMethod.BIOMETRICS.value -> userId > 0 && ReloginCooldownChecker.isAllowed(userId)
            UserLoginMethod.SPP_PIN.value -> ReloginConfig.isSppPinEnabled()
            UserLoginMethod.SPP_BIOMETRICS.value -> {
                // The config check runs first so the SDK is only called when the feature is on and
                // a user is known.
                if (userId > 0 && ReloginConfig.isSppBiometricEnabled()) {
                    isSppBiometricAvailable(userId)
                } else {
                    false
                }
            }

            UserLoginMethod.QR_CODE.value -> QrCodeConfig.isEnabled()
            // QUICK_LOGIN 在 scene 为 6 时不可用
            UserLoginMethod.QUICK_LOGIN.value -> {
                scene != 6 && SppConfig.isEnabled()
            }

            UserLoginMethod.PASSKEY.value -> PasskeyConfig.getConfig().enabled
            else -> false
        }
    }
}
