package com.ixbevo.network.gateway.util

import com.ixbevo.network.gateway.api.GatewayRegistry

/**
 * Defines whether HTTPDNS DNS mode determine logic need read from CCMS
 */
class HttpdnsDnsModeFlag : (() -> Any) {
    companion object {
        val instance = HttpdnsDnsModeFlag()
    }

    /**
     * @return true if CCMS enabled HTTPDNS DNS mode determine logic, otherwise false.
     */
    override fun invoke(): Any {
        // Reads the CCMS value on every call, so a config change takes effect without rebuilding
        // the flag; a missing client yields false.
        val dnsModeFixed =
            GatewayRegistry.getInstance().getConfig().client?.getBoolean("enable_httpdns_fix_add_header_dns_mode", false) ?: false
        GatewayLog.d("CCMSUtil", "enable_httpdns_fix_add_header_dns_mode from ccms result: $dnsModeFixed")
        return dnsModeFixed
    }
}
