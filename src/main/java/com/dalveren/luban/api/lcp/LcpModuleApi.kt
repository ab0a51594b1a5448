package com.dalveren.luban.api.lcp

/** The LCP (largest contentful paint) module's API. */
interface LcpModuleApi {
    fun forceEnableLcp()
}
