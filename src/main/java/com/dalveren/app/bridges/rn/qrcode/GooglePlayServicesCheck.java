package com.dalveren.app.bridges.rn.qrcode;

import com.google.android.gms.common.GoogleApiAvailability;
import com.dalveren.app.infra.appcontext.AppContextHolder;

import kotlin.jvm.functions.Function0;

public final class GooglePlayServicesCheck implements Function0<Boolean> {
    @Override
    public final Boolean invoke() {
        // A status of 0 means Google Play services is available; any other status counts as
        // unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(AppContextHolder.getInstance().getContext()) == 0;
    }
}
