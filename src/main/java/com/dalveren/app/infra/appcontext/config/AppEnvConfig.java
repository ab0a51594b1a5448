/*
 * An immutable set of server values. AppContextHolder.getConfig builds it once per init and caches
 * it. Every value is fixed in the constructor. The derived getters use only forPublic and domain;
 * getCcmsV2Const ignores all fields.
 */
package com.dalveren.app.infra.appcontext.config;

/**
 * Server and environment values of the running build.
 */
public final class AppEnvConfig {

    /** WalletConstants.ENVIRONMENT_PRODUCTION. */
    public static final int GOOGLE_PAY_ENVIRONMENT_PRODUCTION = 1;
    /** WalletConstants.ENVIRONMENT_TEST. */
    public static final int GOOGLE_PAY_ENVIRONMENT_TEST = 3;

    /**
     * Decides getGooglePayEnvironment: true gives 1 (production), false gives 3 (test).
     */
    private final boolean forPublic;
    /**
     * The region code held when the config was built, for example "VN".
     */
    private final String defaultRegionCode;
    /**
     * AppConfig.domain at build time; getCountryDomainBase returns the same value.
     */
    private final String domain;
    private final String urlBase;
    private final String imageServer;
    private final String identityClientName;
    private final String accHelpCentreUrlSource;
    private final String rnPfbUrlDomain;

    /**
     * Parameter order matters: several neighbouring parameters are Strings, so swapped arguments
     * still compile.
     */
    public AppEnvConfig(boolean forPublic, String defaultRegionCode, String domain, String urlBase,
            String imageServer, String identityClientName, String accHelpCentreUrlSource,
            String rnPfbUrlDomain) {
        this.forPublic = forPublic;
        this.defaultRegionCode = defaultRegionCode;
        this.domain = domain;
        this.urlBase = urlBase;
        this.imageServer = imageServer;
        this.identityClientName = identityClientName;
        this.accHelpCentreUrlSource = accHelpCentreUrlSource;
        this.rnPfbUrlDomain = rnPfbUrlDomain;
    }

    public boolean isForPublic() {
        return forPublic;
    }

    public String getDefaultRegionCode() {
        return defaultRegionCode;
    }

    public String getDomain() {
        return domain;
    }

    public String getUrlBase() {
        return urlBase;
    }

    public String getImageServer() {
        return imageServer;
    }

    public String getIdentityClientName() {
        return identityClientName;
    }

    public String getAccHelpCentreUrlSource() {
        return accHelpCentreUrlSource;
    }

    public String getRnPfbUrlDomain() {
        return rnPfbUrlDomain;
    }

    /** Public builds pay in production, all others in the test environment. */
    public int getGooglePayEnvironment() {
        return forPublic ? GOOGLE_PAY_ENVIRONMENT_PRODUCTION : GOOGLE_PAY_ENVIRONMENT_TEST;
    }

    /** The country's domain the server environment is told from, e.g. "uat." + domain. */
    public String getCountryDomainBase() {
        return domain;
    }

    /** The app's identity at the CCMS config server. */
    public CcmsV2Const getCcmsV2Const() {
        // The same shared instance for every config, whatever its fields hold.
        return CcmsV2Const.DEFAULT;
    }
}
