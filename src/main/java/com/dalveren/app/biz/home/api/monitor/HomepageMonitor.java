package com.dalveren.app.biz.home.api.monitor;

/**
 * The homepage performance monitor as the launch code sees it.
 */
public interface HomepageMonitor {

    /** How many frames the launch frame monitor counts. */
    long getLaunchFrameMonitorFrameNum();

    /** Records a user action during the homepage launch. */
    void onUserAction(Object action);
}
