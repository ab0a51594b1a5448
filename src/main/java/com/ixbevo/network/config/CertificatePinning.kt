package com.ixbevo.network.config

/** An environment's certificate pinning: its host pin rules. */
class CertificatePinning(val rules: List<HostPinRule>)
