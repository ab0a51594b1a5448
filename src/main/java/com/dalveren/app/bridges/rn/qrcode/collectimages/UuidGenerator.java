package com.dalveren.app.bridges.rn.qrcode.collectimages;

import java.util.UUID;

import kotlin.jvm.functions.Function0;
import kotlin.text.StringsKt;

/**
 * Produces a random UUID with its dashes removed.
 */
public final class UuidGenerator implements Function0 {

    @Override
    public final Object invoke() {
        String replace = StringsKt.replace(UUID.randomUUID().toString(), "-", "", false);
        return replace;
    }
}
