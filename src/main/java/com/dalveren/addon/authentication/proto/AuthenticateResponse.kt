package com.dalveren.addon.authentication.proto

/** The authentication addon's answer: code 0 is authenticated, 1 failed, with the failure's message. */
class AuthenticateResponse @JvmOverloads constructor(val code: Int, val message: String? = null)
