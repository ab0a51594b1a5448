package com.dalveren.app.apm;

import com.dalveren.shopeenetwork.common.tcp.TcpInterceptor;
import com.dalveren.shopeenetwork.common.tcp.TcpRequest;
import com.dalveren.shopeenetwork.common.tcp.TcpRequestInfo;

import org.jetbrains.annotations.NotNull;

public final class TcpRequestInterceptor implements TcpInterceptor {
    public TcpRequestInterceptor(@NotNull ApmNetworkConfig apmNetworkConfig) {
    }

    @Override
    public TcpInterceptor.RequestHolder interceptRequest(TcpInterceptor.RequestHolder holder) {
        if (holder != null) {
            TcpRequest request = holder.request();
            if (request != null) {
                TcpRequestInfo requestInfo = request.requestInfo;
                if (requestInfo != null) {
                    requestInfo.getRequestId();
                }
            }
        }
        ApmNetworkLogger.INSTANCE.logRequest(holder);
        return holder;
    }

    @Override
    public TcpInterceptor.ResponseHolder interceptResponse(TcpInterceptor.ResponseHolder responseHolder) {
        if (responseHolder != null) {
            TcpInterceptor.RequestHolder holder = responseHolder.requestHolder();
            if (holder != null) {
                TcpRequest request = holder.request();
                if (request != null) {
                    TcpRequestInfo requestInfo = request.requestInfo;
                    if (requestInfo != null) {
                        requestInfo.getRequestId();
                    }
                }
            }
        }
        ApmNetworkLogger.INSTANCE.logResponse(responseHolder);
        return responseHolder;
    }
}
