package com.dalveren.app.infra.nativelib.impl

import com.dalveren.app.infra.nativelib.api.INativeLibService

/** The native library service; built through its no-arg constructor by NativeLibServiceFactory. */
class NativeLibServiceImpl : INativeLibService
