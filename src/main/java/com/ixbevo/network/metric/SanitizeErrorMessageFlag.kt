package com.ixbevo.network.metric

import com.ixbevo.network.gateway.api.GatewayRegistry

/**
 * Defines whether error message should be sanitized by CCMS config(default state is true)
 */
class SanitizeErrorMessageFlag : () -> Any {
    companion object {
        val instance = SanitizeErrorMessageFlag()
    }

    override fun invoke(): Any {
        // Same defaulting as the e2e flag: true unless CCMS explicitly disables it.
        return GatewayRegistry.getInstance().getConfig().client?.getBoolean("enable_sanitize_gateway_net_e2e_error_message", true) ?: true
    }
}
