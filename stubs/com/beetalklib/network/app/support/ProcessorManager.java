// Stand-in for the long-connection (TCP) library the app uses, which is not served: the one table
// of packet handlers, by command and by sub command, that the app fills at its start.
package com.beetalklib.network.app.support;

import android.util.SparseArray;

public final class ProcessorManager {
    private static final ProcessorManager INSTANCE = new ProcessorManager();

    public final SparseArray<CommandProcessor> commandProcessors = new SparseArray<>();
    public final SparseArray<SubCommandProcessor> subCommandProcessors = new SparseArray<>();

    public static ProcessorManager getInstance() {
        return INSTANCE;
    }
}
