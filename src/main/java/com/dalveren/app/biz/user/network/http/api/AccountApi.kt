package com.dalveren.app.biz.user.network.http.api

import com.dalveren.app.infra.utils.network.http.data.BaseResponse
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.POST

interface AccountApi {
    /**
     * Paths without a leading slash are resolved relative to the Retrofit base URL's path.
     */
    @GET("api/v4/basic/get_account_shopeepay_info")
    fun getAccountShopeepayInfo(): Call<com.dalveren.app.biz.user.network.http.data.user.GetAccountShopeepayInfoResponse>

    /**
     * Takes no body; the response type is the only payload.
     */
    @POST("api/v4/account/pre_logout")
    fun preLogout(): Call<com.dalveren.app.biz.user.network.http.data.user.PreLogoutResponse>

    @POST("api/v4/pages/follow")
    fun follow(@Body req: com.dalveren.app.biz.user.network.request.FollowRequest): Call<BaseResponse>

    @POST("api/v4/account/follow_all_contacts")
    fun followAllContacts(@Body req: com.dalveren.app.biz.user.network.request.FollowAllContactsRequest): Call<BaseResponse>

    @POST("api/v4/account/management/reset_password_init")
    fun resetPasswordInit(@Body req: com.dalveren.app.biz.user.network.http.data.user.ResetPasswordInitRequest): Call<com.dalveren.app.biz.user.network.http.data.user.ResetPasswordInitResponse>

    @POST("api/v4/account/drawer/get_drawer_data")
    fun getDrawerData(@Body req: com.dalveren.app.biz.user.network.http.data.user.GetDrawerDataRequest): Call<com.dalveren.app.biz.user.network.http.data.user.GetDrawerDataResponse>

    @POST("api/v4/account/recovery/can_set_new_phone")
    fun canSetNewPhone(@Body req: com.dalveren.app.biz.user.network.http.data.accountrecovery.CanSetNewPhoneRequest): Call<com.dalveren.app.biz.user.network.http.data.accountrecovery.CanSetNewPhoneResponse>

    @POST("api/v4/account/verify_passkey_init")
    fun verifyPasskeyInit(@Body req: com.dalveren.app.biz.user.network.http.data.user.VerifyPasskeyInitRequest): Call<com.dalveren.app.biz.user.network.http.data.user.VerifyPasskeyInitResponse>

    @POST("api/v4/account/verify_passkey_commit")
    fun verifyPasskeyCommit(@Body req: com.dalveren.app.biz.user.network.http.data.user.VerifyPasskeyCommitRequest): Call<com.dalveren.app.biz.user.network.http.data.user.VerifyPasskeyCommitResponse>

    @POST("api/v4/account/management/reset_password_commit")
    fun resetPasswordCommit(@Body req: com.dalveren.app.biz.user.network.http.data.user.ResetPasswordCommitRequest): Call<com.dalveren.app.biz.user.network.http.data.user.ResetPasswordCommitResponse>

    @POST("api/v4/basic/set_account_time")
    fun setAccountTime(@Body req: com.dalveren.app.biz.user.network.http.data.user.SetAccountTimeRequest): Call<com.dalveren.app.biz.user.network.http.data.user.SetAccountTimeResponse>

    @POST("api/v4/account/basic/handle_deeplink")
    fun handleDeeplink(@Body req: com.dalveren.app.biz.user.network.http.data.user.HandleDeeplinkRequest): Call<com.dalveren.app.biz.user.network.http.data.user.HandleDeeplinkResponse>

    @POST("api/v4/account/update_profile")
    fun updateProfile(@Body req: com.dalveren.app.biz.user.network.http.data.user.UpdateUserProfileV2Request): Call<BaseResponse>

    @POST("api/v4/pages/set_phone_reminder")
    fun setPhoneReminder(@Body req: com.dalveren.app.biz.user.network.http.data.user.SetPhoneReminderRequest): Call<com.dalveren.app.biz.user.network.http.data.user.SetPhoneReminderResponse>

    @POST("api/v4/pages/dismiss_reminder")
    fun dismissReminder(@Body req: com.dalveren.app.biz.user.network.http.data.user.DismissReminderRequest): Call<com.dalveren.app.biz.user.network.http.data.user.DismissReminderResponse>

    @POST("api/v4/account/check_biometrics_status")
    fun checkBiometricsStatus(): Call<com.dalveren.app.biz.user.network.http.data.biometric.CheckBiometricStatusResponse>

    /**
     * The rs256 path fixes the signature scheme this endpoint expects for the enrolled key.
     */
    @POST("api/v4/account/enable_biometrics_rs256")
    fun enableBiometrics(@Body req: com.dalveren.app.biz.user.network.http.data.biometric.EnableBiometricRequest): Call<BaseResponse>

    @POST("api/v4/account/disable_biometrics")
    fun disableBiometric(@Body req: com.dalveren.app.biz.user.network.http.data.biometric.DisableBiometricRequest): Call<BaseResponse>

    @POST("api/v4/account/init_verify_biometrics")
    fun initVerifyBiometric(@Body req: com.dalveren.app.biz.user.network.http.data.biometric.InitVerifyBiometricRequest): Call<com.dalveren.app.biz.user.network.http.data.biometric.InitVerifyBiometricResponse>

    @POST("api/v4/account/verify_biometrics")
    fun verifyBiometrics(@Body req: com.dalveren.app.biz.user.network.http.data.biometric.VerifyBiometricRequest): Call<com.dalveren.app.biz.user.network.http.data.biometric.VerifyBiometricResponse>

    /**
     * Same endpoint as diffAuthUserRaw; only the response type Gson deserializes into differs.
     */
    @POST("api/v4/account/basic/diff_auth_user")
    fun diffAuthUser(@Body req: com.dalveren.app.biz.user.network.http.data.user.DiffAuthUserRequest): Call<com.dalveren.app.biz.user.network.http.data.user.DiffAuthUserResponse>

    /**
     * Same request as diffAuthUser, mapped to a different response model.
     */
    @POST("api/v4/account/basic/diff_auth_user")
    fun diffAuthUserRaw(@Body req: com.dalveren.app.biz.user.network.http.data.user.DiffAuthUserRequest): Call<com.dalveren.app.biz.user.network.http.data.user.DiffAuthUserRawResponse>

    /**
     * Returns an RxJava type instead of Call, so it needs the RxJava call adapter in this Retrofit
     * instance. The path is v2 and ends with a slash.
     */
    @POST("api/v2/user/access_token/get/")
    fun getUserAccessToken(@Body body: com.dalveren.app.biz.user.network.http.data.user.UserAccessTokenRequest): io.reactivex.l<com.dalveren.app.biz.user.network.http.data.user.UserAccessTokenResponse>

    /**
     * The body is nullable; it shares its endpoint with getUserLoginMethodsDefault, which sends no
     * body at all.
     */
    @POST("api/v4/account/get_user_login_methods")
    fun getUserLoginMethods(@Body body: com.dalveren.app.biz.user.network.http.data.user.GetUserLoginMethodsRequest?): Call<com.dalveren.app.biz.user.network.http.data.user.GetUserLoginMethodsResponse>

    /**
     * The bodiless variant of getUserLoginMethods against the same path.
     */
    @POST("api/v4/account/get_user_login_methods")
    fun getUserLoginMethodsDefault(): Call<com.dalveren.app.biz.user.network.http.data.user.GetUserLoginMethodsResponse>

    @GET("api/v4/account/get_tos_urls")
    fun getTosUrls(): Call<com.dalveren.app.biz.user.network.http.data.tosconsent.GetTosUrlResponse>

    @GET("api/v4/account/check_tos_consent")
    fun checkTosConsent(): Call<com.dalveren.app.biz.user.network.http.data.tosconsent.CheckTosConsentResponse>

    @POST("api/v4/account/accept_tos_consent")
    fun acceptTosConsent(@Body body: com.dalveren.app.biz.user.network.http.data.tosconsent.AcceptTosConsentRequest): Call<BaseResponse>

    @GET("api/v4/account/basic/get_privacy_setting_v2")
    fun getPrivacySettingV2(): Call<com.dalveren.app.biz.user.network.http.data.user.GetPrivacySettingV2Response>

    /**
     * The set call returns the same response type as getPrivacySettingV2.
     */
    @POST("api/v4/account/basic/set_privacy_setting_v2")
    fun setPrivacySettingV2(@Body request: com.dalveren.app.biz.user.network.http.data.user.SetPrivacySettingV2Request): Call<com.dalveren.app.biz.user.network.http.data.user.GetPrivacySettingV2Response>

    @POST("api/v4/account/basic/check_line_reauth")
    fun checkLineReAuth(@Body body: com.dalveren.app.biz.user.network.http.data.user.CheckLineReAuthRequest): Call<com.dalveren.app.biz.user.network.http.data.user.CheckLineReAuthResponse>

    /**
     * Posts a request body to check whether an account exists, instead of using query parameters.
     */
    @POST("api/v4/account/basic/check_account_exist")
    fun checkAccountExist(@Body body: com.dalveren.app.biz.user.network.http.data.user.CheckAccountExistRequest): Call<com.dalveren.app.biz.user.network.http.data.user.CheckAccountExistResponse>

    @POST("api/v4/account/get_id_code")
    fun getIdCode(@Body body: com.dalveren.app.biz.user.network.http.data.user.GetIdCodeRequest): Call<com.dalveren.app.biz.user.network.http.data.user.GetIdCodeResponse>

    @POST("api/v4/account/get_banner_text")
    fun getBannerText(@Body body: com.dalveren.app.biz.user.network.http.data.banner.GetBannerTextRequest): Call<com.dalveren.app.biz.user.network.http.data.banner.GetBannerTextResponse>
}
