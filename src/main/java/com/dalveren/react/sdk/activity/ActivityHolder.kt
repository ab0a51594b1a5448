package com.dalveren.react.sdk.activity

/** The host activity a module helper is made for, under the name the NFC module uses. */
typealias ActivityHolder = ReactActivityContext

/** The host activity a module helper is made for, under the name the app launcher module uses. */
typealias ReactActivityHost = ReactActivityContext
