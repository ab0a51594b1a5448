package com.dalveren.pluginaccount.network.http;

import com.dalveren.pluginaccount.helper.ApiCall;
import com.dalveren.pluginaccount.helper.BaseApiService;
import com.dalveren.pluginaccount.network.http.api.AccountApi;
import com.dalveren.pluginaccount.network.http.data.BindLineUserRequest;
import com.dalveren.pluginaccount.network.http.data.BindLineUserResponse;
import com.dalveren.pluginaccount.network.http.data.ChangePasswordRequest;
import com.dalveren.pluginaccount.network.http.data.ChangePasswordResponse;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameRequest;
import com.dalveren.pluginaccount.network.http.data.ChangeUsernameResponse;
import com.dalveren.pluginaccount.network.http.data.CheckChangePasswordRequest;
import com.dalveren.pluginaccount.network.http.data.CheckChangePasswordResponse;
import com.dalveren.pluginaccount.network.http.data.CheckUsernameRequest;
import com.dalveren.pluginaccount.network.http.data.CheckUsernameResponse;
import com.dalveren.pluginaccount.network.http.data.CccdKycResponse;
import com.dalveren.pluginaccount.network.http.data.CommonResponse;
import com.dalveren.pluginaccount.network.http.data.DniKycResponse;
import com.dalveren.pluginaccount.network.http.data.IntegrationLinkListResponse;
import com.dalveren.pluginaccount.network.http.data.PartnershipLinkagesResponse;
import com.dalveren.pluginaccount.network.http.data.UnlinkFacebookPagesRequest;
import com.dalveren.pluginaccount.network.http.data.UpdateProfileRequest;
import com.dalveren.shopeenetwork.common.http.HttpHeader;
import com.dalveren.shopeenetwork.common.http.HttpRequest;

import kotlin.collections.CollectionsKt;
import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Account endpoints. Each method only builds the request and wraps it in an ApiCall; nothing is
 * sent here. None of the GET endpoints send query parameters.
 */
public final class AccountApiClient extends BaseApiService implements AccountApi {

  @Override
  @NotNull
  public ApiCall<IntegrationLinkListResponse> getIntegrationLinkList() {
    // X-SAP-Type differs by endpoint. It is "2" here and on updateProfile, and "1" on
    // checkUsername and changeUsername; the others send no extra header. Keep the value when
    // moving or copying an endpoint.
    final HttpRequest request = buildGetRequest("api/v2/user/get_integration_link_list",
        MapsKt.emptyMap(),
        CollectionsKt.listOf(new HttpHeader("X-SAP-Type", "2")));
    return createCall(request, IntegrationLinkListResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<PartnershipLinkagesResponse> getPartnershipLinkages() {
    // This is a v4 path, while the integration link list above uses v2.
    final HttpRequest request =
        buildGetRequest("api/v4/account/partnership/linkages",
            MapsKt.emptyMap(),
            EmptyList.INSTANCE);
    return createCall(request, PartnershipLinkagesResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<CccdKycResponse> getCccdKyc() {
    final HttpRequest request =
        buildGetRequest("api/v4/kyc/get_cccd_kyc", MapsKt.emptyMap(), EmptyList.INSTANCE);
    return createCall(request, CccdKycResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<CheckUsernameResponse> checkUsername(@NotNull CheckUsernameRequest request) {
    // This shares X-SAP-Type "1" with changeUsername, so the check and the change are sent with
    // the same header.
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/account/management/check_username",
        CollectionsKt.listOf(new HttpHeader("X-SAP-Type", "1")));
    return createCall(netReq, CheckUsernameResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<ChangePasswordResponse> changePassword(@NotNull ChangePasswordRequest request) {
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/account/management/change_password",
        EmptyList.INSTANCE);
    return createCall(netReq, ChangePasswordResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<DniKycResponse> getDniKyc() {
    final HttpRequest request =
        buildGetRequest("api/v4/kyc/get_dni_kyc", MapsKt.emptyMap(), EmptyList.INSTANCE);
    return createCall(request, DniKycResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<CommonResponse> unlinkFacebookPages(@NotNull UnlinkFacebookPagesRequest request) {
    // Delinking returns only the generic CommonResponse, so callers get no endpoint-specific
    // fields.
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/account/partnership/facebook/pages/delink",
        EmptyList.INSTANCE);
    return createCall(netReq, CommonResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<ChangeUsernameResponse> changeUsername(@NotNull ChangeUsernameRequest request) {
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/account/management/change_username",
        CollectionsKt.listOf(new HttpHeader("X-SAP-Type", "1")));
    return createCall(netReq, ChangeUsernameResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<CheckChangePasswordResponse> checkChangePassword(@NotNull
      CheckChangePasswordRequest request) {
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/account/management/check_change_password",
        EmptyList.INSTANCE);
    return createCall(netReq, CheckChangePasswordResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<BindLineUserResponse> bindLineUser(@NotNull BindLineUserRequest request) {
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/account/basic/bind_line_user",
        EmptyList.INSTANCE);
    return createCall(netReq, BindLineUserResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<CommonResponse> updateProfile(@NotNull UpdateProfileRequest request) {
    // updateProfile is the only POST here that sends X-SAP-Type "2".
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/account/update_profile",
        CollectionsKt.listOf(new HttpHeader("X-SAP-Type", "2")));
    return createCall(netReq, CommonResponse.class);
  }

  protected AccountApiClient() {
    super(null, null, null);
  }
}
