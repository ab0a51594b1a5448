package com.dalveren.app.bridges.rn.qrcode;

import com.google.android.gms.common.GoogleApiAvailability;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

/**
 * Reports true only when Google Play services returns the success code 0 for the app context.
 */
public final class GooglePlayServicesCheck2 implements Function0 {
    @Override // kotlin.jvm.functions.Function0
    public final Object invoke() {
        return Boolean.valueOf(GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContextHolder.getInstance().getContext()) == 0);
    }
}
