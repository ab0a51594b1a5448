package com.dalveren.app.container.dre;

import com.ixtefen.android.appkit.eventbus.BusSubscriber;
import com.ixtefen.android.appkit.eventbus.Event;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizService;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.LaunchPreloadConfig;
import com.dalveren.app.splogger.api.SpLogger;
import com.dalveren.app.splogger.api.SpLoggerProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

import kotlin.jvm.functions.Function0;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

public final class DreLaunchImageEventBinder implements BusSubscriber {
    public final EventHandler launchImageListener = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            ((Boolean) event.data).booleanValue();
            try {
                DreBizService service = ServiceRouter.Companion.get(DreBizService.class);
                // Preload stays off unless the service, its provider and the config all exist and
                // the config says enabled.
                boolean preloadEnabled = false;
                if (service != null) {
                    Function0<LaunchPreloadConfig> provider = service.getLaunchPreloadConfigProvider();
                    if (provider != null) {
                        LaunchPreloadConfig config = provider.invoke();
                        if (config != null) {
                            preloadEnabled = config.isEnabled();
                        }
                    }
                }
                if (preloadEnabled) {
                    // The preload runs on the IO dispatcher in GlobalScope, so it is not cancelled
                    // when this binder is unregistered.
                    BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getIO(), CoroutineStart.DEFAULT,
                            new LaunchPreloadJob(null));
                }
            } catch (Exception e) {
                // Failures while reading the config or starting the preload are swallowed without
                // being reported.
                e.getMessage();
            }
        }
    };
    public final EventHandler beLaunchImageListener = new EventHandler() {
        @Override
        public void onEvent(Event event) {
            ((Boolean) event.data).booleanValue();
            SpLogger logger = SpLoggerProvider.getLogger();
            if (logger != null) {
                // The log only reads the static DreInit.initSuccess flag; the dreInit field is not
                // used here.
                logger.logInfo("DREInit receive BE_LAUNCH_IMAGE_COLLECT_FINISH_TAG dre initsuccess : "
                        + DreInit.initSuccess + " ", "");
            }
        }
    };
    public final DreInit dreInit;

    public DreLaunchImageEventBinder(DreInit dreInit) {
        this.dreInit = dreInit;
    }

    @Override
    public void registerUI() {
        EventBus.BusType busType = EventBus.BusType.UI_BUS;
        EventBus.register("LAUNCH_IMAGE_COLLECT_FINISH_TAG", launchImageListener, busType);
        EventBus.register("BE_LAUNCH_IMAGE_COLLECT_FINISH_TAG", beLaunchImageListener, busType);
    }

    @Override
    public void register() {
    }

    @Override
    public void unregisterUI() {
        EventBus.BusType busType = EventBus.BusType.UI_BUS;
        EventBus.unregister("LAUNCH_IMAGE_COLLECT_FINISH_TAG", launchImageListener, busType);
        EventBus.unregister("BE_LAUNCH_IMAGE_COLLECT_FINISH_TAG", beLaunchImageListener, busType);
    }

    @Override
    public void unregister() {
    }
}
