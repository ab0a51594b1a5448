package com.dalveren.app.biz.user.api.ui.auth2.signup2

/** What a sign-up is started with: the auth scenario of the login it came from. */
data class SignUpParam(val authScenario: String? = null)
