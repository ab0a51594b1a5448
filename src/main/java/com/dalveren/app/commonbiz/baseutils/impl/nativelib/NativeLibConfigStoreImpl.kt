package com.dalveren.app.commonbiz.baseutils.impl.nativelib

import com.dalveren.app.infra.nativelib.api.INativeLibConfigStore

/** The native libraries' config store; built through its no-arg constructor by NativeLibConfigStoreFactory. */
class NativeLibConfigStoreImpl : INativeLibConfigStore
