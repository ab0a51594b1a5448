package com.dalveren.sdk.modules.call;

public interface CallTimeListener {
    void onCallTick(long callTime);
}
