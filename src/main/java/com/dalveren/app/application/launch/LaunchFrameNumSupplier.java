package com.dalveren.app.application.launch;

import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.app.biz.home.api.monitor.HomepageMonitor;

import kotlin.jvm.functions.Function0;

/**
 * Launch frame count from the homepage monitor, falling back to 5 when the service or monitor is
 * unavailable.
 */
public final class LaunchFrameNumSupplier implements Function0 {

    @Override
    public final Object invoke() {
        HomepageService boxInstance = HomepageServiceProvider.get();
        HomepageMonitor homepageMonitor;
        long launchFrameMonitorFrameNum;
        if (boxInstance != null && (homepageMonitor = boxInstance.getPerfMonitorService()) != null) {
            launchFrameMonitorFrameNum = homepageMonitor.getLaunchFrameMonitorFrameNum();
        } else {
            launchFrameMonitorFrameNum = 5L;
        }
        return launchFrameMonitorFrameNum;
    }
}
