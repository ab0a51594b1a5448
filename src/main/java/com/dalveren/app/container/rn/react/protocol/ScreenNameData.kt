package com.dalveren.app.container.rn.react.protocol

/**
 * Carries a single React Native screen name; the name is required and never null.
 */
data class ScreenNameData(
    val name: String
)
