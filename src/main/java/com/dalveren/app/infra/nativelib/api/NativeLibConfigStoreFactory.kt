package com.dalveren.app.infra.nativelib.api

import com.dalveren.app.commonbiz.baseutils.impl.nativelib.NativeLibConfigStoreImpl

/**
 * Each call builds a new instance; constructor failures surface as InvocationTargetException.
 */
class NativeLibConfigStoreFactory : () -> INativeLibConfigStore {
    override fun invoke(): INativeLibConfigStore {
        // Created reflectively through the declared no-arg constructor
        return NativeLibConfigStoreImpl::class.java.getDeclaredConstructor().newInstance() as INativeLibConfigStore
    }
}
