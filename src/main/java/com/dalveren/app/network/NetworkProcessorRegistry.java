/*
 * Two static lists that modules add to ahead of NetworkRegister.init; copy-on-write lets them be
 * added to from any thread while init walks them.
 */
package com.dalveren.app.network;

import com.dalveren.app.network.processors.NetworkProcessor;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * What NetworkRegister.init adds to its default processors: the sources it scans, then the hooks
 * that get the whole list before it is registered.
 */
public final class NetworkProcessorRegistry {
    public static final List<ScanSourceUtil> sources = new CopyOnWriteArrayList<>();

    /**
     * Each hook gets the full processor list and may change it in place; the Unit return means
     * only the hook's side effects count.
     */
    public static final List<Function1<List<NetworkProcessor>, Unit>> hooks = new CopyOnWriteArrayList<>();

    private NetworkProcessorRegistry() {
    }
}
