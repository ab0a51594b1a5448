package com.dalveren.app.biz.launch.impl.util;

import com.appsflyer.internal.AFz1aSDK;

/** The log sink PerformanceInitHelper hands to the SDK at its start; the SDK logs nothing here. */
public final class NornSdkLogger implements AFz1aSDK.Logger {
}
