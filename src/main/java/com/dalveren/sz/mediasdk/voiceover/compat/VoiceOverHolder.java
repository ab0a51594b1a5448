/*
 * Pairs one VoiceOverInfo with its VoiceOverStore. Both are fixed at construction and the getters
 * return the same instances, so every reader shares one store.
 */
package com.dalveren.sz.mediasdk.voiceover.compat;

/** The voice-over page's data: the video being dubbed and the store of its takes. */
public final class VoiceOverHolder {
    private final VoiceOverInfo info;
    private final VoiceOverStore store;

    public VoiceOverHolder(VoiceOverInfo info, VoiceOverStore store) {
        this.info = info;
        this.store = store;
    }

    public VoiceOverInfo getInfo() {
        return info;
    }

    public VoiceOverStore getStore() {
        return store;
    }
}
