/*
 * Non-instantiable holder of two process-wide statics: one Wire instance and a SparseArray of
 * compat processors keyed by int command.
 */
package com.dalveren.arch.network;

import android.util.SparseArray;

import com.dalveren.app.network.compat.CompatProcessor;
import com.squareup.wire.Wire;

/**
 * The long connection's shared parts: the protobuf reader of its packets and the compat
 * processors by command.
 */
public final class NetworkCenter {
    public static final Wire wire = new Wire();

    public static final SparseArray<CompatProcessor> compatProcessors = new SparseArray<>();

    private NetworkCenter() {
    }
}
