package com.dalveren.app.apm;

import com.dalveren.shopeenetwork.common.tcp.TcpRequestInfo;
import com.dalveren.shopeenetwork.common.tcp.TcpResponse;
import com.dalveren.shopeenetwork.common.tcp.TcpResultInterceptor;

import org.jetbrains.annotations.NotNull;

public final class TcpResponseInterceptor implements TcpResultInterceptor {
    public TcpResponseInterceptor(@NotNull ApmNetworkConfig apmNetworkConfig) {
    }

    @Override
    public TcpResultInterceptor.ResultHolder interceptResult(TcpResultInterceptor.ResultHolder holder) {
        if (holder != null) {
            TcpResponse response = holder.response();
            if (response != null) {
                TcpRequestInfo requestInfo = response.requestInfo;
                if (requestInfo != null) {
                    requestInfo.getRequestId();
                }
            }
        }
        ApmNetworkLogger.INSTANCE.logResult(holder);
        return holder;
    }
}
