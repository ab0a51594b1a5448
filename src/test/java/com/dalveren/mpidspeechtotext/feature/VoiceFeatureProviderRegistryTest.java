/*
 * Works on the shared VoiceFeatureProviderRegistry.INSTANCE: get() returns the same
 * NoopVoiceFeatureProvider.INSTANCE on repeated calls until register() installs a provider, which
 * get() then returns. Because the registry is a singleton, the registration stays for the rest of
 * the run.
 */
package com.dalveren.mpidspeechtotext.feature;

import static org.junit.Assert.assertSame;

import org.junit.Test;

/**
 * The speech-to-text voice feature: with neither the VAD nor the non-VAD provider class in the app,
 * the registry gives the no-op feature, and keeps it; a provider registered later takes its place.
 */
public class VoiceFeatureProviderRegistryTest {
    @Test
    public void withNoProviderClassTheNoopFeatureIsGivenUntilOneIsRegistered() {
        VoiceFeatureProviderRegistry registry = VoiceFeatureProviderRegistry.INSTANCE;
        assertSame(NoopVoiceFeatureProvider.INSTANCE, registry.get());
        assertSame(NoopVoiceFeatureProvider.INSTANCE, registry.get());

        // The anonymous class needs no members, so every method of VoiceFeatureProvider already
        // has a body.
        VoiceFeatureProvider vad = new VoiceFeatureProvider() { };
        registry.register(vad);
        assertSame(vad, registry.get());
    }
}
