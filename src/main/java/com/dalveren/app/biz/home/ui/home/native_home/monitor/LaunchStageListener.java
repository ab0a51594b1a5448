package com.dalveren.app.biz.home.ui.home.native_home.monitor;

/**
 * Notified once when launch finishes, with the launch status.
 */
public interface LaunchStageListener {
    void onLaunchStage(int stage);
}
