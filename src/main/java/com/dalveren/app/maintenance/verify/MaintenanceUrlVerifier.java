package com.dalveren.app.maintenance.verify;

import com.dalveren.app.maintenance.model.MaintenanceMode2;
import com.dalveren.app.maintenance.store.MaintenanceStore;

import java.io.IOException;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.CanceledIOException;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import org.jetbrains.annotations.NotNull;

/**
 * Checks maintenance state by requesting a fixed URL. onFinished is called on OkHttp's callback
 * thread, not the caller's.
 */
public final class MaintenanceUrlVerifier implements MaintenanceVerifier {

  @NotNull
  public final MaintenanceStore store;
  @NotNull
  public final Lazy<OkHttpClient> client;
  @NotNull
  public final String url;

  public MaintenanceUrlVerifier(
      @NotNull MaintenanceStore store,
      @NotNull dagger.Lazy<OkHttpClient> client,
      @NotNull String url) {
    this.url = url;
    this.store = store;
    // The dagger provider is wrapped in a Kotlin lazy, so the client is fetched on the first
    // verify and reused after.
    this.client = LazyKt.lazy(client::get);
  }

  @Override
  public void verify(
      @NotNull MaintenanceMode2 expected, @NotNull Function1<? super Boolean, Unit> onFinished) {
    // A malformed url makes Request.Builder.url throw here, before any callback runs, so
    // onFinished is never called.
    Request request = new Request.Builder().url(url).build();

    client
        .getValue()
        .newCall(request)
        .enqueue(
            new Callback() {
              @Override
              public void onFailure(Call call, IOException e) {
                store.logMessage(String.valueOf(e));

                // a request cancelled with reason code 2 counts as maintenance on
                MaintenanceMode2 real;
                // Only this exact cancel reason means ON; any other failure, such as a timeout,
                // counts as OFF.
                if (e instanceof CanceledIOException
                    && ((CanceledIOException) e).getReasonCode() == 2) {
                  real = MaintenanceMode2.ON;
                } else {
                  real = MaintenanceMode2.OFF;
                }

                onFinished.invoke(real == expected);
              }

              @Override
              public void onResponse(Call call, Response response) {
                // The status code is only logged. A 5xx response still counts as OFF.
                store.logMessage("code = " + response.code());

                // any response counts as maintenance off
                MaintenanceMode2 real = MaintenanceMode2.OFF;

                onFinished.invoke(real == expected);
              }
            });
  }
}
