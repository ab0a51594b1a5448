package com.dalveren.mpidspeechtotext.feature

/**
 * The speech-to-text voice feature (with or without voice activity detection) that
 * [VoiceFeatureProviderRegistry] loads by class name.
 */
interface VoiceFeatureProvider
