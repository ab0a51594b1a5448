/*
 * An immutable pair of app id and app secret. DEFAULT is created once when the class loads and is
 * shared by every AppEnvConfig.
 */
package com.dalveren.app.infra.appcontext.config;

/**
 * The app's identity at the CCMS config server: its app id and secret.
 */
public final class CcmsV2Const {
    /** The app's package name as its id; the build carries no secret. */
    public static final CcmsV2Const DEFAULT = new CcmsV2Const(com.dalveren.app.BuildConfig.APPLICATION_ID, "");

    private final String appId;
    private final String appSecret;

    public CcmsV2Const(String appId, String appSecret) {
        this.appId = appId;
        this.appSecret = appSecret;
    }

    public String appId() {
        return appId;
    }

    public String appSecret() {
        return appSecret;
    }
}
