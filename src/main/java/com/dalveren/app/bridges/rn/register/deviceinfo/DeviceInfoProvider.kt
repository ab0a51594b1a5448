package com.dalveren.app.bridges.rn.register.deviceinfo

import com.dalveren.react.sdk.bridge.modules.app.deviceinfo.UploadDeviceInfoModule
import com.facebook.react.bridge.ReactApplicationContext

/** The device info React Native's upload module sends, read on its context. */
class DeviceInfoProvider(val context: ReactApplicationContext) : UploadDeviceInfoModule.Provider
