package com.dalveren.app.container.dre.packagemanager;

/**
 * Asks for the RMS config with the first flag false and the source tag "rms".
 */
public final class RmsSyncTask implements Runnable {
    @Override
    public final void run() {
        RmsConfigManager.INSTANCE.requestConfig(false, null, "rms");
    }
}
