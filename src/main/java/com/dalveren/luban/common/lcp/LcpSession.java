package com.dalveren.luban.common.lcp;

import com.dalveren.luban.common.lcp.collectors.LcpDataCollector;

import java.util.ArrayList;

import org.jetbrains.annotations.NotNull;

public final class LcpSession {
    @NotNull
    public final LcpDataSource host;
    @NotNull
    public final ArrayList<LcpDataCollector> collectors;
    @NotNull
    public final ArrayList<LcpNode> sequences;
    @NotNull
    public final ArrayList<LcpNode> frames;

    public LcpSession(@NotNull LcpDataSource host) {
        this.host = host;
        collectors = new ArrayList<>();
        sequences = new ArrayList<>();
        frames = new ArrayList<>();
        // If getCollectors throws, the session starts with no collectors rather than failing
        // construction.
        try {
            // addAll copies the elements, so later changes to the host's list are not seen.
            collectors.addAll(host.getCollectors());
        } catch (Throwable ignored) {

        }
    }
}
