package com.dalveren.pluginaccount.helper;

import com.dalveren.pluginaccount.util.GsonUtils;
import com.dalveren.shopeenetwork.common.NetworkResponse;
import com.dalveren.shopeenetwork.common.http.HttpResponse;
import com.dalveren.shopeenetwork.common.http.ResponseBody;

import org.jetbrains.annotations.NotNull;

/**
 * Wraps an HttpResponse and decodes its body into dataClass on demand.
 */
public final class ApiResponse<T> {

  @NotNull
  public final Class<T> dataClass;

  public final HttpResponse envelope;

  public final String json;

  public ApiResponse(HttpResponse envelope, @NotNull Class<T> dataClass) {
    this.envelope = envelope;
    this.dataClass = dataClass;

    ResponseBody body = envelope != null ? envelope.body : null;
    // The body is read once, in the constructor, and kept as a string. json is null when the
    // envelope or its body is absent.
    json = body != null ? body.string() : null;
  }

  public final T parseData() {
    T parsed = null;
    // Malformed JSON or a type mismatch yields null instead of throwing. Gson also returns null
    // for null json.
    try {
      parsed = (T) GsonUtils.INSTANCE.fromJson(json, dataClass);
    } catch (Throwable ignored) {
    }

    return parsed;
  }

  public final boolean isSuccess() {
    NetworkResponse envelope = this.envelope;
    // A missing envelope counts as failure.
    return envelope != null ? envelope.successful : false;
  }
}
