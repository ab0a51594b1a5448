package com.dalveren.sz.mediasdk.voiceover;

import java.util.concurrent.Callable;

import kotlin.Unit;

/**
 * Releases the recorder, then clears the running flag so another run may start; the order keeps
 * running true until release returns.
 */
public final class VoiceOverResetCallable implements Callable {
    public final VoiceOverDataManager owner;

    public VoiceOverResetCallable(VoiceOverDataManager owner) {
        this.owner = owner;
    }

    @Override
    public final Object call() {
        VoiceOverDataManager owner = this.owner;
        owner.getRecorder().release();
        owner.running.set(false);
        return Unit.INSTANCE;
    }
}
