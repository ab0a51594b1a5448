package com.dalveren.app.biz.user.api.ui.auth.login

import com.dalveren.app.biz.user.api.network.processors.login.usecase.LoginResponse

/**
 * Payload of the login event ("NEW_LOGIN_PRE_POST_AUTH" on the network bus), posted when a login
 * has passed authentication; data is the login's response.
 */
class LoginEvent(val data: LoginResponse)
