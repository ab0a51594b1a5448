// Stand-in: the IV SDK's flow monitor (not in the tree, not served), which reports a check's flow
// codes to the SDK's back end; with no such back end here, a flow is only logged.
package com.dalveren.iv.utils;

public final class Monitor {
    public enum BizType { ALC }

    private Monitor() {
    }

    public static int getMonitorCode(int code, BizType bizType) {
        return code;
    }

    public static void monitorFlow(BizType bizType, String productLine, String userId, String sdkVersion,
                                   String sessionId, String flow, int code) {
        IvLogger.log("Monitor", bizType + " " + productLine + " " + sessionId + " flow " + flow + " code " + code);
    }
}
