package com.dalveren.inappcall.service;

import kotlin.jvm.functions.Function0;

public final class DiComponentProvider implements Function0 {
    @Override
    public final Object invoke() {
        InAppIncomingCallService.Companion incomingCallService = InAppIncomingCallService.Companion;
        return ((com.dalveren.inappcall.di.InAppCallComponentImpl) com.dalveren.inappcall.di.InAppCallDi.component).getServiceDependencies();
    }
}
