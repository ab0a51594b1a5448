package com.ixbevo.network.gateway.token;

/**
 * Whether requests run with a full login or a pre-login session.
 */
public enum LoginMode {

    LOGIN,

    PRE_LOGIN

}
