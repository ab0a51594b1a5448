package com.dalveren.app.bridges.rn.register.deviceinfo

import com.dalveren.react.sdkv2.bridge.modules.app.deviceinfo.UploadDeviceInfoModule
import com.facebook.shopee.react.bridge.ReactApplicationContext

/** The device info the fork's upload module sends, read on its context. */
class DeviceInfoProviderV2(val context: ReactApplicationContext) : UploadDeviceInfoModule.Provider
