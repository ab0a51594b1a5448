package com.dalveren.app.infra.nativelib.api

/**
 * The config store of the native libraries that [NativeLibConfigStoreFactory] builds; its callers
 * use no member yet.
 */
interface INativeLibConfigStore
