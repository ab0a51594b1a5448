package com.dalveren.app.container.web.protocol

/** What a web page hands the phone registration route: where the sign-up comes from. */
data class PhoneRegistrationData(
    val acquisitionSource: String? = null,
    val isFromSignInPage: Boolean = false,
    val fromSource: String? = null,
)
