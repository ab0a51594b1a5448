package com.dalveren.luban.common.lcp;

/**
 * Returned by LcpDataSource.computeStatus: continue, skip or stop.
 */
public enum VisitResult {
    CONTINUE,
    SKIP,
    STOP
}
