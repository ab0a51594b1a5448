package com.dalveren.app.maintenance.verify;

import com.dalveren.app.infra.AppConfig;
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
 * Same check as MaintenanceUrlVerifier, but against the app base URL plus "api/v4/mntmode".
 */
public final class DefaultUrlVerifier implements MaintenanceVerifier {

    @NotNull
    public final MaintenanceStore store;
    @NotNull
    public final Lazy<OkHttpClient> client;

    public DefaultUrlVerifier(@NotNull dagger.Lazy<OkHttpClient> client, @NotNull MaintenanceStore store) {
        this.store = store;
        this.client = LazyKt.lazy(client::get);
    }

    @Override
    public void verify(@NotNull MaintenanceMode2 expected, @NotNull Function1<? super Boolean, Unit> onFinished) {
        // The base URL must end with "/" for the path to join correctly.
        Request request = new Request.Builder().url(
            AppConfig.getBaseUrl() + "api/v4/mntmode").build();

        client.getValue().newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                store.logMessage(String.valueOf(e));

                // a request cancelled with reason code 2 counts as maintenance on
                MaintenanceMode2 real;
                // Only this cancel reason means ON; all other IO failures mean OFF.
                if (e instanceof CanceledIOException && ((CanceledIOException) e).getReasonCode() == 2) {
                    real = MaintenanceMode2.ON;
                } else {
                    real = MaintenanceMode2.OFF;
                }

                onFinished.invoke(real == expected);
            }

            @Override
            public void onResponse(Call call, Response response) {
                store.logMessage("code = " + response.code());

                // any response counts as maintenance off
                MaintenanceMode2 real = MaintenanceMode2.OFF;

                onFinished.invoke(real == expected);
            }
        });
    }
}
