package com.dalveren.app.remoteconfig.util.configopt;

import com.dalveren.app.infra.appcontext.AppContextHolder;

/**
 * Starts config optimisation once, then schedules a follow-up task after a short or long delay.
 */
public final class ConfigOptStartTask implements Runnable {
    public final ConfigOptManager task;

    public ConfigOptStartTask(ConfigOptManager configOptManager) {
        this.task = configOptManager;
    }

    @Override
    public final void run() {
        ConfigOptManager configOptManager = this.task;
        // getAndSet makes the start run only once even if this task is posted several times.
        if (!configOptManager.started.getAndSet(true)) {
            try {
                configOptManager.ccmsConfigManager.init();
                // Marked ready only after init returns; if init throws, configReady stays false
                // and no follow-up task is scheduled.
                configOptManager.configReady.set(true);
                // The result of this lookup is not used.
                AppContextHolder.getInstance().getAppConfig().isForPublic();
                if (configOptManager.useShortDelay.get()) {
                    configOptManager.executor.postDelayed(new ConfigOptShortDelayTask(configOptManager), configOptManager.shortDelayMs);
                } else {
                    configOptManager.executor.postDelayed(new ConfigOptLongDelayTask(configOptManager), configOptManager.longDelayMs);
                }
            } catch (Throwable throwable) {
                // Failures during start are ignored.
            }
        }
    }
}
