package com.dalveren.mpidspeechtotext.feature

/**
 * The voice feature given when neither voice feature provider is in the app: it adds nothing.
 */
internal object NoopVoiceFeatureProvider : VoiceFeatureProvider
