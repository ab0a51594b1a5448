package com.ixbevo.network.metric

import com.ixbevo.network.gateway.api.GatewayRegistry

/**
 * Defines whether e2e report enabled by CCMS config(default state is true)
 */
class E2eEnabledFlag : () -> Any {
    companion object {
        val instance = E2eEnabledFlag()
    }

    override fun invoke(): Any {
        // Defaults to true both when the key is absent and when no client config exists.
        return GatewayRegistry.getInstance().getConfig().client?.getBoolean("enable_gateway_net_e2e", true) ?: true
    }
}
