package com.dalveren.app.infra.nativelib.api

/**
 * The native library service that [NativeLibServiceFactory] builds; its callers use no member yet.
 */
interface INativeLibService
