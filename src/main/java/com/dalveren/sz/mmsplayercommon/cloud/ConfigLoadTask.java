package com.dalveren.sz.mmsplayercommon.cloud;

public final class ConfigLoadTask implements Runnable {
    @Override
    public void run() {
        // The flag guarantees at most one initial parse even if loadConfig is called several
        // times.
        if (CloudConfig.initRequested.compareAndSet(false, true)) {
            CloudConfig.parseConfig();
        }
    }
}
