/*
 * Fills a launch framework with the app's start-up tasks and starts it. register adds each task
 * with a phase, a name, and the IO pool for background work. start builds the framework, starts
 * the CPU monitor and attaches a completion listener. It then publishes the framework as the
 * shared instance and as the live-streaming launch service, and only then starts it.
 */
package com.dalveren.app.application.launch;

import android.app.Application;

import com.dalveren.app.application.launch.framework.LaunchFramework;
import com.dalveren.app.application.launch.framework.PipelinePhase;
import com.dalveren.threadpool.ThreadPoolType;

/**
 * The app's launch tasks, put on the launch framework's list and run from the application's
 * start: main-thread prepare and init work first, then the background work. When all have run,
 * the launch report holds their trace events and the CPU monitor's report.
 */
public final class LaunchTaskList {

    /**
     * Only static methods; the class is never instantiated.
     */
    private LaunchTaskList() {
    }

    /**
     * Tasks of different phases are interleaved in the calls below. PREPARE and INIT tasks pass no
     * thread pool, and every BACKGROUND task names the IO pool.
     */
    public static void register(Application application, LaunchFramework framework) {
        framework.addTask(PipelinePhase.PREPARE, "MainThreadPrepareTask", null, new MainThreadPrepareTask(application));
        framework.addTask(PipelinePhase.INIT, "MainThreadInitTask", null, new MainThreadInitTask(application));
        framework.addTask(PipelinePhase.INIT, "ShopeeApmConfigTask", null, new com.dalveren.app.apm.ApmLaunchTask(application));
        framework.addTask(PipelinePhase.INIT, "DreInit", null, new com.dalveren.app.container.dre.DreInit());
        // Lambda tasks end with return null, because the task type expects a value from each one.
        framework.addTask(PipelinePhase.PREPARE, "LiveWrapperPreInit", null, () -> {
            com.dalveren.live.livewrapper.provider.LiveWrapperLaunchTask.phasePreInit(application);
            return null;
        });
        // This task is named by its class's full name rather than a short label.
        framework.addTask(PipelinePhase.INIT, com.dalveren.app.application.launch.business.LiveStreamingInitValue.class.getName(),
                null, new com.dalveren.app.application.launch.business.LiveStreamingInitValue());
        // Calls phaseInteractive on the live wrapper's INSTANCE, whereas the preinit task above
        // calls phasePreInit statically with the application.
        framework.addTask(PipelinePhase.BACKGROUND, "LiveWrapperInteractive", ThreadPoolType.IO, () -> {
            com.dalveren.live.livewrapper.provider.LiveWrapperLaunchTask.INSTANCE.phaseInteractive();
            return null;
        });
        framework.addTask(PipelinePhase.BACKGROUND, "CommonBizFlushTask", ThreadPoolType.IO, new CommonBizFlushTask());
        // The APM config store is fetched now, at registration, not when the task runs.
        framework.addTask(PipelinePhase.BACKGROUND, "LaunchToggleTask", ThreadPoolType.IO,
                new com.dalveren.app.commonbiz.baseutils.application.shopeetask.LaunchToggleTask(
                        com.dalveren.app.commonbiz.baseutils.application.shopeetask.ApmConfigStore.getInstance(application)));
        // The user info is read once, here at registration, so the task gets it as it stood then,
        // not as it is when the task runs.
        framework.addTask(PipelinePhase.BACKGROUND, "XiaomiUpgradePopupTask", ThreadPoolType.IO,
                new com.dalveren.app.biz.home.application.XiaomiUpgradePopupTask(
                        com.dalveren.app.biz.user.api.service.UserServiceProvider.getProcessLevelUserStatus().getUserInfo()));
        framework.addTask(PipelinePhase.BACKGROUND, "PluginPreinstallTask", ThreadPoolType.IO,
                new com.dalveren.app.plugin.PluginPreinstallTask(application));
        framework.addTask(PipelinePhase.BACKGROUND, "InAppCallInitTask", ThreadPoolType.IO,
                new com.dalveren.inappcall.di.InAppCallInitTask(application));
        framework.addTask(PipelinePhase.BACKGROUND, "DrePreloadTask", ThreadPoolType.IO,
                new com.dalveren.app.biz.launch.impl.recover.DrePreloadWithLogTask());
        // The security SDK task is an INIT task, even though it is added among the background
        // ones.
        framework.addTask(PipelinePhase.INIT, "SecuritySdkInitTask", null, new SecuritySdkInitTask(application));
        framework.addTask(PipelinePhase.BACKGROUND, "SoPreloadTask", ThreadPoolType.IO, () -> {
            new com.dalveren.app.biz.launch.impl.recover.SoPreloadTask().run();
            return null;
        });
        framework.addTask(PipelinePhase.INIT, "LaunchSdkComponent", null, () -> {
            com.dalveren.app.biz.launch.impl.sdk.SdkInitializer.getInstance().start();
            return null;
        });
        framework.addTask(PipelinePhase.INIT, "LoginListenerTask", null, () -> {
            com.dalveren.app.biz.user.api.processor.login.LoginListener.register(
                    new com.dalveren.app.biz.launch.impl.login.NewLoginSdkInitListener(),
                    com.dalveren.app.biz.launch.impl.login.LoginTrackingListener.INSTANCE);
            return null;
        });
        // The marketing-prompt sync uses the interactor's default parameters. The interactor is
        // fetched from the noti registry when the task runs, and ShopeeApplication registers that
        // registry before it starts this list.
        framework.addTask(PipelinePhase.BACKGROUND, "NotiPnMarketingPromptSyncTask", ThreadPoolType.IO, () ->
                com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry.get().getSyncPnMarketingPromptInteractor().execute(
                        com.dalveren.app.biz.noti.impl.domain.interactor.noti.marketingprompt.SyncPnMarketingPromptInteractor.Companion.getDefaultParams()));
        framework.addTask(PipelinePhase.BACKGROUND, "NotiDeviceConfigReportTask", ThreadPoolType.IO, () ->
                new com.dalveren.app.biz.noti.api.notification.utils.DeviceConfigReporter(application,
                        new com.dalveren.app.bridges.rn.qrcode.GooglePlayServicesCheck2()).invoke());
        // The AR auto-cleanup waits 5 s (chosen) after the start before it touches the databases.
        framework.addTask(PipelinePhase.BACKGROUND, "NotiAutoCleanupARTask", ThreadPoolType.IO, () ->
                com.dalveren.app.biz.noti.impl.service.NotiServiceRegistry.get().getAutoCleanupARInteractor().execute(
                        new com.dalveren.app.biz.noti.impl.domain.interactor.noti.cleanup.AutoCleanupARInteractor.CleanupParams(5000L)));
        // The performance init: the attribution SDK's start, then the performance config copied for the next launch.
        framework.addTask(PipelinePhase.BACKGROUND, "PerformanceInitTask", ThreadPoolType.IO, () -> {
            com.dalveren.app.biz.launch.impl.util.PerformanceInitHelper.initAppsFlyerSdk();
            com.dalveren.app.biz.launch.impl.util.PerformanceInitHelper.syncPerformanceConfig();
            return null;
        });
        // The launch task service (what this launch opened, the stored launch toggles), and the home
        // async inflation's preload: one AsyncInflatePreloadTask per layout of the layout set, 2 calls
        // each (chosen), on the IO pool. A name the app's layouts lack is looked up in the platform's.
        com.dalveren.core.servicerouter.ServiceRouter.register(com.dalveren.app.biz.launch.api.task.IShopeeTaskService.class,
                new com.dalveren.app.biz.launch.impl.task.ShopeeTaskServiceImpl(application));
        // The service registered above is in place as soon as register runs; it is not a task. The
        // preload reads the cache size when the task runs. For each layout name it tries the app's
        // package first, then "android". A name found in neither gives id 0 and gets no preload.
        framework.addTask(PipelinePhase.BACKGROUND, "AsyncInflatePreloadTask", ThreadPoolType.IO, () -> {
            int maxPoolSize = ((com.dalveren.app.biz.home.asyncinflate.PreloadSettings.Config)
                    com.dalveren.app.biz.home.asyncinflate.PreloadSettings.config.getValue()).getMaxCacheSize();
            for (Object name : (java.util.Set<?>) new com.dalveren.app.biz.home.asyncinflate.AsyncInflateLayoutSetProvider().invoke()) {
                int layoutId = application.getResources().getIdentifier((String) name, "layout", application.getPackageName());
                if (layoutId == 0) {
                    layoutId = application.getResources().getIdentifier((String) name, "layout", "android");
                }
                if (layoutId != 0) {
                    // Each layout found gets its own preload task, run inline on this IO thread
                    // with 2 and the configured cache size.
                    new com.dalveren.app.biz.home.asyncinflate.AsyncInflatePreloadTask(2, maxPoolSize, layoutId).onDoTask();
                }
            }
            return null;
        });
    }

    /**
     * Everything is wired before framework.start. The listener is in place before any task can
     * finish, and the framework is published so that code run by the tasks can find it.
     */
    public static void start(Application application) {
        LaunchFramework framework = new LaunchFramework();
        register(application, framework);
        // The CPU monitor samples until the list has run; its report goes with the trace events.
        LaunchCpuMonitor.getInstance().startMonitor();
        // On completion, the listener adds the CPU monitor's report to the launch report under
        // "cpu".
        framework.completeListener = new LaunchCompleteListener(
                (report, extra) -> report.addProperty("cpu", LaunchCpuMonitor.getInstance().buildReport()));
        // The same framework object serves as both the static instance and the registered
        // LiveStreamingLaunchService.
        LaunchFramework.instance = framework;
        com.dalveren.core.servicerouter.ServiceRouter.register(
                com.dalveren.app.application.launch.framework.LiveStreamingLaunchService.class, framework);
        framework.start();
    }
}
