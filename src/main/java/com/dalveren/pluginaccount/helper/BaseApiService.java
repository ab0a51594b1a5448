package com.dalveren.pluginaccount.helper;

import com.dalveren.arch.network.NetworkProvider;
import com.dalveren.core.context.CoreContext;
import com.dalveren.pluginaccount.util.GsonUtils;
import com.dalveren.shopeenetwork.common.http.HttpCall;
import com.dalveren.shopeenetwork.common.http.HttpClient;
import com.dalveren.shopeenetwork.common.http.HttpHeader;
import com.dalveren.shopeenetwork.common.http.HttpRequest;
import com.dalveren.shopeenetwork.common.http.MediaType;
import com.dalveren.shopeenetwork.common.http.RequestBody;

import java.util.List;
import java.util.Map;

import kotlin.collections.EmptyList;
import kotlin.collections.MapsKt;

import okhttp3.HttpUrl;

import org.jetbrains.annotations.NotNull;

public abstract class BaseApiService {

  @NotNull
  public final HttpClient httpClient;

  @NotNull
  public final CoreContext context;

  @NotNull
  public final String baseUrl;

  public BaseApiService(@NotNull NetworkProvider network, @NotNull CoreContext context,
      @NotNull String baseUrl) {
    this.context = context;
    this.baseUrl = baseUrl;
    // The client is fetched once and reused for every call this service creates.
    httpClient = network.getHttpClient();
  }

  // Fills in empty params (bit 2) and empty headers (bit 4) for the arguments flagged in mask.
  public static HttpRequest buildGetRequestWithDefaults(BaseApiService service, String path,
      Map params, List headers, int mask, Object superCall) {
    // Example: mask 6 sets bits 2 and 4, so the request goes out with no query params and no
    // headers, whatever was passed in.
    if (superCall != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: obtainGetRequest");
    }
    return service.buildGetRequest(path, (mask & 2) != 0 ? MapsKt.emptyMap() : params,
        (mask & 4) != 0 ? EmptyList.INSTANCE : headers);
  }

  // Fills in empty headers (bit 4) when flagged in mask.
  public static HttpRequest buildPostRequestWithDefaults(BaseApiService service, String path,
      Object body, List headers, int mask, Object superCall) {
    if (superCall != null) {
      throw new UnsupportedOperationException("Super calls with default arguments not supported in this target, function: obtainPostRequest");
    }
    return service.buildPostRequest(body, path, (mask & 4) != 0 ? EmptyList.INSTANCE : headers);
  }

  @NotNull
  public final <T> ApiCall<T> createCall(@NotNull HttpRequest request, @NotNull Class<T> dataClass) {
    HttpCall call = httpClient.newCall(context, request);
    return new ApiCall<>(call, dataClass);
  }

  @NotNull
  public final HttpRequest buildGetRequest(
      @NotNull String path, @NotNull Map<String, String> params, @NotNull List<HttpHeader> headers) {
    // HttpUrl.parse returns null for an unparseable URL, and then no query parameters are added.
    HttpUrl url = HttpUrl.parse(baseUrl + path);
    HttpUrl.Builder urlBuilder = url != null ? url.newBuilder() : null;

    for (Map.Entry<String, String> entry : params.entrySet()) {
      String key = entry.getKey();
      String value = entry.getValue();
      if (urlBuilder != null) {
        // Key and value are percent-encoded by HttpUrl and appended in the map's iteration order.
        urlBuilder.addQueryParameter(key, value);
      }
    }

    final HttpRequest.Builder reqBuilder = new HttpRequest.Builder();
    reqBuilder.url = String.valueOf(urlBuilder != null ? urlBuilder.build() : null);
    reqBuilder.method("GET", null);
    reqBuilder.headers.addAll(headers);
    return reqBuilder.build();
  }

  @NotNull
  public final HttpRequest buildPostRequest(final @NotNull Object body,
      final @NotNull String path,
      final @NotNull List<HttpHeader> headers) {
    // The body is serialized with Gson and sent as JSON using jsonMediaType.
    final String bodyJson = GsonUtils.INSTANCE.toJson(body);

    HttpRequest.Builder reqBuilder = new HttpRequest.Builder();
    reqBuilder.url = baseUrl + path;
    reqBuilder.method("POST", RequestBody.Companion.create(bodyJson, jsonMediaType));
    reqBuilder.headers.addAll(headers);
    return reqBuilder.build();
  }

  /**
   * Parsed once and shared by every POST body.
   */
  @NotNull
  public static final MediaType jsonMediaType = MediaType.Companion.parse("application/json; charset=utf-8");
}
