package com.dalveren.sz.mediaeffect.core.effect.renders.mmc;

import android.util.Log;

/** Stand-in for the media effect SDK's log (the SDK is not in the tree): the message and its value under the tag. */
public final class EffectLogger {
    private EffectLogger() {
    }

    public static void log(String message, Object value, String tag) {
        Log.i(tag, message + value);
    }
}
