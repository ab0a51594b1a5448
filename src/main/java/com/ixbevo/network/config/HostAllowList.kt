package com.ixbevo.network.config

/** The hosts an environment's gateway requests may go to. */
class HostAllowList(val hosts: List<String>)
