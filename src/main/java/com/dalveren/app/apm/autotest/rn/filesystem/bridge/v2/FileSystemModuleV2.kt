package com.dalveren.app.apm.autotest.rn.filesystem.bridge.v2

import com.dalveren.app.apm.autotest.rn.filesystem.bridge.v1.FileSystemModule
import com.facebook.shopee.react.bridge.ReactApplicationContext

/** The autotest file system on the app's React Native runtime; the same methods as v1. */
class FileSystemModuleV2(reactContext: ReactApplicationContext) : FileSystemModule(reactContext)
