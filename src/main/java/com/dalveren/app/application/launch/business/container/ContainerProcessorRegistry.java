package com.dalveren.app.application.launch.business.container;

import com.dalveren.app.biz.home.api.HomepageService;
import com.dalveren.app.biz.home.api.network.processor.HomeProcessorService;
import com.dalveren.app.biz.user.api.service.UserServiceProvider;
import com.dalveren.app.container.api.ContainerProcessor;
import com.dalveren.app.container.api.ContainerProcessorProvider;
import com.dalveren.app.container.rn.api.RNInitService;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.biz.home.api.HomepageServiceProvider;
import com.dalveren.core.servicerouter.ServiceRouter;

import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import org.jetbrains.annotations.NotNull;

/**
 * Single provider of named container processors, filled once when the class is initialized.
 */
public final class ContainerProcessorRegistry implements ContainerProcessorProvider {

    @NotNull
    public static final ContainerProcessorRegistry INSTANCE = new ContainerProcessorRegistry();
    @NotNull
    public static final ConcurrentHashMap<String, ContainerProcessor> PROCESSORS;

    static {
        PROCESSORS = new ConcurrentHashMap<>();
        ServiceRouter serviceRouter = ServiceRouter.INSTANCE;

        // A missing web or RN service, or a null map from one, is skipped rather than failing
        // class initialization.
        WebPageService webService = serviceRouter.get(WebPageService.class);
        if (webService != null) {
            Map<String, ContainerProcessor> map = webService.provideProcessors();
            if (map != null) {
                PROCESSORS.putAll(map);
            }
        }
        RNInitService rnService = serviceRouter.get(RNInitService.class);
        if (rnService != null) {
            Map<String, ContainerProcessor> map = rnService.provideProcessors();
            if (map != null) {
                PROCESSORS.putAll(map);
            }
        }
        // Unlike the other sources, this map is not null-checked; a null here fails class
        // initialization.
        PROCESSORS.putAll(UserServiceProvider.getUserNotifyProcessorProvider().provideProcessors());

        HomepageService homepageService = HomepageServiceProvider.get();
        if (homepageService != null) {
            HomeProcessorService homeProcessorService = homepageService.getProcessorService();
            if (homeProcessorService != null) {
                Map<String, ContainerProcessor> map = homeProcessorService.provideProcessors();
                if (map != null) {
                    PROCESSORS.putAll(map);
                }
            }
        }
    }

    @Override
    public ContainerProcessor getProcessor(String processorName) {
        return processorName != null ? PROCESSORS.get(processorName) : null;
    }

    @Override
    public boolean hasProcessor(String processorName) {
        return (processorName != null && PROCESSORS.containsKey(processorName));
    }
}
