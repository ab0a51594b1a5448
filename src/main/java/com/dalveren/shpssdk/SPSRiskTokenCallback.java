/*
 * A single-method interface; implementations must tell null (no token known) from "" (token
 * cleared).
 */
package com.dalveren.shpssdk;

/** Answers a risk token request: the token, "" once cleared, or null while none is known. */
public interface SPSRiskTokenCallback {
    void onResult(String token);
}
