package com.dalveren.app.infra.nativelib.api

import com.dalveren.app.infra.nativelib.impl.NativeLibServiceImpl

/**
 * Returns a fresh instance per call; nothing is cached here.
 */
class NativeLibServiceFactory : () -> INativeLibService {
    override fun invoke(): INativeLibService {
        // Created reflectively through the declared no-arg constructor
        return NativeLibServiceImpl::class.java.getDeclaredConstructor().newInstance() as INativeLibService
    }
}
