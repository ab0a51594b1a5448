package com.dalveren.app.biz.noti.api.interactor;

/**
 * 通知相关 task
 */
public interface NotiTask {

    /**
     * Runs the task synchronously on the calling thread.
     */
    void execute();

}
