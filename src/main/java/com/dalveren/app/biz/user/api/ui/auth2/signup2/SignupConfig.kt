package com.dalveren.app.biz.user.api.ui.auth2.signup2

/** How the sign-up screen is opened by the routes: the default sign-up. */
class SignupConfig
