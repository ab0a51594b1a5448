package com.dalveren.mpidspeechtotext.feature

internal object VoiceFeatureProviderRegistry {

    @Volatile
    private var provider: VoiceFeatureProvider? = null

    private val providerClassNames = listOf(
        "com.dalveren.mpidspeechtotext.vad.VadVoiceFeatureProvider",
        "com.dalveren.mpidspeechtotext.nonvad.NonVadVoiceFeatureProvider",
    )

    fun get(): VoiceFeatureProvider {
        provider?.let { return it }
        return synchronized(this) {
            // The second check under the lock stops two threads that both missed the fast path
            // from loading twice; the first loaded provider wins.
            provider ?: loadProvider().also { provider = it }
        }
    }

    fun register(provider: VoiceFeatureProvider) {
        synchronized(this) {
            this.provider = provider
        }
    }

    private fun loadProvider(): VoiceFeatureProvider {
        // Order is priority: the VAD provider is tried first, and any class that is absent, lacks
        // a no-arg constructor or is not a VoiceFeatureProvider is skipped.
        for (className in providerClassNames) {
            val loaded = runCatching {
                Class.forName(className)
                    .getDeclaredConstructor()
                    .newInstance() as VoiceFeatureProvider
            }.getOrNull()
            if (loaded != null) {
                return loaded
            }
        }
        // Reached only when no listed class loads, so get never returns null.
        return NoopVoiceFeatureProvider
    }
}
