package com.dalveren.app.biz.launch.impl.util;

import com.appsflyer.internal.AFz1aSDK;

/** The callback PerformanceInitHelper hands to the SDK at its start; the SDK calls none of it here. */
public final class NornSdkCallback implements AFz1aSDK.Callback {
}
