/*
 * Maps the build's region name to an immutable pair of region code and currency.
 */
package com.dalveren.app.infra.appcontext.config;

/**
 * The build's region: its upper-case code and its currency.
 */
public final class RegionConfig {

    private final String defaultRegionCode;
    private final String currency;

    public RegionConfig(String defaultRegionCode, String currency) {
        this.defaultRegionCode = defaultRegionCode;
        this.currency = currency;
    }

    /** The region of a build whose REGION field is the given name, e.g. "vietnam". */
    public static RegionConfig forRegionName(String regionName) {
        // The match is exact and case-sensitive. Null becomes "", which falls to the default like
        // any unknown name. For example, "Vietnam" or "japan" gives VN with VND. Each call builds
        // a new instance.
        switch (regionName == null ? "" : regionName) {
            case "singapore": return new RegionConfig("SG", "SGD");
            case "malaysia": return new RegionConfig("MY", "MYR");
            case "thailand": return new RegionConfig("TH", "THB");
            case "indonesia": return new RegionConfig("ID", "IDR");
            case "philippines": return new RegionConfig("PH", "PHP");
            case "taiwan": return new RegionConfig("TW", "TWD");
            case "brazil": return new RegionConfig("BR", "BRL");
            case "mexico": return new RegionConfig("MX", "MXN");
            case "colombia": return new RegionConfig("CO", "COP");
            case "chile": return new RegionConfig("CL", "CLP");
            case "argentina": return new RegionConfig("AR", "ARS");
            case "vietnam":
            default: return new RegionConfig("VN", "VND");
        }
    }

    public String getDefaultRegionCode() {
        return defaultRegionCode;
    }

    public String getCurrency() {
        return currency;
    }
}
