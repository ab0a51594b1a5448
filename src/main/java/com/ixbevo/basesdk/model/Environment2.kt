/*
 * Six constants; PluginModuleManager falls back to LIVE when a name does not match.
 */
package com.ixbevo.basesdk.model

/** The server environments the wallet SDK can run against. */
enum class Environment2 {
    DEV,
    TEST,
    STAGING,
    UAT,
    STABLE,
    LIVE
}
