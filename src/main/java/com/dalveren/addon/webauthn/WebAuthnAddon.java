package com.dalveren.addon.webauthn;

/**
 * Key of the WebAuthn addon in the service router; the app registers its provider under it.
 */
public interface WebAuthnAddon {
}
