package com.dalveren.dynamictranslation;

import android.os.Build;

import java.util.Collections;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.jvm.functions.Function0;

public final class ConcurrentSetFactory implements Function0 {
    @Override
    public final Object invoke() {
        // ConcurrentHashMap.newKeySet exists only from API 24, so older devices get a set backed
        // by a concurrent map.
        return Build.VERSION.SDK_INT >= 24 ? ConcurrentHashMap.newKeySet() : Collections.newSetFromMap(new ConcurrentHashMap<>());
    }
}
