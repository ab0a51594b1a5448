package com.dalveren.app.application.filedelivery;

import com.dalveren.app.infra.BuildConfig2;

import kotlin.jvm.functions.Function0;

/**
 * True for internal builds, false for public ones.
 */
public final class NotPublicBuildSupplier implements Function0 {

    @Override
    public final Object invoke() {
        return !BuildConfig2.FOR_PUBLIC;
    }
}
