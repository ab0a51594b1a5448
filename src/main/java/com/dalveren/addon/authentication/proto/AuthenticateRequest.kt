package com.dalveren.addon.authentication.proto

/** A request of the authentication addon for the user to be authenticated: the flow that asks for it. */
class AuthenticateRequest(val flow: String)
