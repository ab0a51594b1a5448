package com.dalveren.app.biz.user.ui.auth2.tracking

/** The scenarios a sign-up's tracking events report. */
enum class TrackingScenario(val scenario: String) {
    /** A sign-up that asks for the birthday and the CPF number with the password. */
    KYC_BR("kyc_br"),
}
