package com.dalveren.app.biz.launch.impl.sdk.modules;

import com.dalveren.sdk.modules.SdkModule;

/** The SDK module the launch gives the SDK, before the host's modules are put in it. */
public final class DefaultSdkModule extends SdkModule {
}
