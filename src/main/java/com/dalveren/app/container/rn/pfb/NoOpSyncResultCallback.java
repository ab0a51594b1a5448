package com.dalveren.app.container.rn.pfb;

import com.dalveren.sdk.util.ResultCallback;

/**
 * 忽略结果的空回调：成功与失败均不执行任何逻辑。
 */
public final class NoOpSyncResultCallback extends ResultCallback {

    public NoOpSyncResultCallback() {
        super();
    }

    /**
     * Both outcomes are ignored; this is for callers that need a callback but not its result.
     */
    @Override
    public void onFailed(int errorCode, String errorMessage) {
    }

    @Override
    public void onSuccess(Object o) {
    }
}
