package com.ixbevo.network.config

/** The hosts one pin rule covers and the public key hashes (base64 SHA-256) accepted for them. */
class HostPinRule(val hosts: List<String>, val pins: List<String>)
