/*
 * Each code equals its constant's name; PluginModuleManager matches it against the host's region
 * ignoring case.
 */
package com.ixbevo.basesdk.model

/** The wallet's regions; [regionStr] is the region's code. */
enum class Region(val regionStr: String) {
    ID("ID"),
    MY("MY"),
    TH("TH"),
    VN("VN"),
    BR("BR"),
    PH("PH"),
    SG("SG")
}
