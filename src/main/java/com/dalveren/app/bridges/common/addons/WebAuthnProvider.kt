package com.dalveren.app.bridges.common.addons

import com.dalveren.addon.webauthn.WebAuthnAddon

/**
 * The app's provider registered under [WebAuthnAddon].
 */
class WebAuthnProvider : WebAuthnAddon
