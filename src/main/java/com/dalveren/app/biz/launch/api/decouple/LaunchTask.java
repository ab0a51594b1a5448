package com.dalveren.app.biz.launch.api.decouple;

public interface LaunchTask {
    /**
     * One unit of launch work created by the decoupler factory.
     */
    void run();
}
