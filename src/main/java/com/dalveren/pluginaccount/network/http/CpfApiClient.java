package com.dalveren.pluginaccount.network.http;

import com.dalveren.pluginaccount.helper.ApiCall;
import com.dalveren.pluginaccount.helper.BaseApiService;
import com.dalveren.pluginaccount.network.http.api.CpfApi;
import com.dalveren.pluginaccount.network.http.data.CommonResponse;
import com.dalveren.pluginaccount.network.http.data.CpfKycResponse;
import com.dalveren.pluginaccount.network.http.data.SetCpfKycRequest;
import com.dalveren.pluginaccount.network.http.data.SetCpfKycResponse;
import com.dalveren.pluginaccount.network.http.data.ValidateCpfRequest;
import com.dalveren.shopeenetwork.common.http.HttpRequest;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import org.jetbrains.annotations.NotNull;

/**
 * CPF KYC endpoints, all under api/v4/kyc. None of them sends extra headers.
 */
public final class CpfApiClient extends BaseApiService implements CpfApi {

  @Override
  @NotNull
  public ApiCall<CommonResponse> validateCpf(@NotNull ValidateCpfRequest request) {
    // Validation reuses CommonResponse rather than a dedicated response type.
    final HttpRequest netReq = buildPostRequest(request,
        "api/v4/kyc/validate_cpf_number",
        EmptyList.INSTANCE);
    return createCall(netReq, CommonResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<CpfKycResponse> getCpfKyc() {
    final HttpRequest request =
        buildGetRequest("api/v4/kyc/get_cpf_kyc", MapsKt.emptyMap(), EmptyList.INSTANCE);
    return createCall(request, CpfKycResponse.class);
  }

  @Override
  @NotNull
  public ApiCall<SetCpfKycResponse> setCpfKyc(@NotNull SetCpfKycRequest request) {
    // The request object is serialized to JSON as the whole POST body, and the reply decodes into
    // SetCpfKycResponse.
    final HttpRequest netReq = buildPostRequest(request, "api/v4/kyc/set_cpf_kyc", EmptyList.INSTANCE);
    return createCall(netReq, SetCpfKycResponse.class);
  }

  protected CpfApiClient() {
    super(null, null, null);
  }
}
