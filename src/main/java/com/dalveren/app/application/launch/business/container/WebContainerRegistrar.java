package com.dalveren.app.application.launch.business.container;

import android.app.Application;

import com.dalveren.addon.bitracker.BiTrackerService;
import com.dalveren.addon.bitracker.BiTrackerWebBridgePackage;
import com.dalveren.app.biz.apm.api.service.ApmBridgeService;
import com.dalveren.app.biz.chat.api.service.ChatService;
import com.dalveren.app.biz.chat.api.service.ChatServiceProvider;
import com.dalveren.app.biz.chat.api.util.WebContainerEventHandler;
import com.dalveren.app.biz.customerservice.api.service.CustomerServiceBridgeService;
import com.dalveren.app.biz.security.api.SecurityService;
import com.dalveren.app.biz.user.api.service.UserBridgeService;
import com.dalveren.app.biz.user.api.service.UserService;
import com.dalveren.app.biz.user.api.service.UserServiceProvider;
import com.dalveren.app.bridges.web.register.WebBridgesPackageProviderImpl;
import com.dalveren.app.bridges.web.register.WebBridgesRegistrar;
import com.dalveren.app.container.web.api.WebBridgePackageProvider;
import com.dalveren.app.container.web.api.WebBridgeSetupProvider;
import com.dalveren.app.container.web.api.WebPageService;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.webpopup.WebPopupView;

import org.jetbrains.annotations.NotNull;

/**
 * Registers every optional bridge provider onto the web page service; each source that is absent
 * is skipped.
 */
public final class WebContainerRegistrar implements WebBridgeSetupProvider {

    @Override
    public void setupWebBridges(@NotNull WebPageService webPage) {

        UserService userService = UserServiceProvider.getOrNull();
        if (userService != null) {
            WebBridgePackageProvider userWebBridgePackageProvider = userService.getUserWebBridgePackageProvider();
            if (userWebBridgePackageProvider != null) {
                webPage.registerActivityWebBridgePackageProvider(userWebBridgePackageProvider);
            }
        }

        // UserService is looked up a second time, so both registrations depend on it separately.
        UserService userServiceForBridge = UserServiceProvider.getOrNull();
        if (userServiceForBridge != null) {
            UserBridgeService userBridgeService = userServiceForBridge.getUserBridgeService();
            if (userBridgeService != null) {
                userBridgeService.registerBridges(webPage);
            }
        }

        ServiceRouter serviceRouter = ServiceRouter.INSTANCE;

        CustomerServiceBridgeService customerServiceBridge = serviceRouter.get(CustomerServiceBridgeService.class);
        if (customerServiceBridge != null) {
            WebBridgePackageProvider webBridgePackageProvider = customerServiceBridge.getWebBridgePackageProvider();
            if (webBridgePackageProvider != null) {
                webPage.registerActivityWebBridgePackageProvider(webBridgePackageProvider);
            }
        }

        ChatService chatService = ChatServiceProvider.get();
        if (chatService != null) {
            WebBridgePackageProvider chatBridgePackageProvider = chatService.webBridgePackageProvider();
            if (chatBridgePackageProvider != null) {
                webPage.registerActivityWebBridgePackageProvider(chatBridgePackageProvider);
            }
        }

        ApmBridgeService apmBridgeService = serviceRouter.get(ApmBridgeService.class);
        if (apmBridgeService != null) {
            WebBridgePackageProvider apmInfoWebBridgePackageProvider = apmBridgeService.getApmInfoWebBridgePackageProvider();
            if (apmInfoWebBridgePackageProvider != null) {
                webPage.registerActivityWebBridgePackageProvider(apmInfoWebBridgePackageProvider);
            }
        }

        SecurityService securityService = serviceRouter.get(SecurityService.class);
        if (securityService != null) {
            WebBridgePackageProvider securityWebBridgePackageProvider = securityService.getSecurityWebBridgePackageProvider();
            if (securityWebBridgePackageProvider != null) {
                webPage.registerActivityWebBridgePackageProvider(securityWebBridgePackageProvider);
            }
        }

        BiTrackerService biTrackerService = serviceRouter.get(BiTrackerService.class);
        if (biTrackerService != null) {
            Application application = AppContextHolder.getInstance().getApplication();
            // The BiTracker package is registered app-wide rather than per activity and needs the
            // application context.
            webPage.registerAppWebBridgePackages(java.util.Collections.singletonList(new BiTrackerWebBridgePackage(application, biTrackerService)));
        }

        // The logging provider is always registered, whatever other services are present.
        webPage.registerActivityWebBridgePackageProvider(new LoggingWebBridgePackageProvider());

        WebBridgesRegistrar.INSTANCE.getClass();

        // Calls register() on the provider singleton via reflection; failures are only reported in non-public builds
        Throwable failure = null;
        // Any throwable from the reflective lookup or from register() is captured as a failure
        // result instead of aborting the setup.
        try {
            WebBridgesPackageProviderImpl provider = WebBridgesPackageProviderImpl.INSTANCE;
            Object instance = WebBridgesPackageProviderImpl.class.getField("INSTANCE").get(null);
            instance.getClass().getMethod("register").invoke(instance);
        } catch (Throwable error) {
            failure = error;
        }

        // A failed register() is silent in public builds, and the remaining steps still run.
        if (failure != null && !BuildConfig2.FOR_PUBLIC) {
            failure.printStackTrace();
        }

        // Sets a static field, so the most recently set-up web page service supplies the popup
        // user agent.
        WebPopupView.userAgentProvider = new UserAgentProviderAdapter(webPage);

        // Runs last, after all bridge packages are in place.
        ChatService chatEventService = ChatServiceProvider.get();
        if (chatEventService != null) {
            WebContainerEventHandler webContainerEventHandler = chatEventService.webContainerEventHandler();
            if (webContainerEventHandler != null) {
                webContainerEventHandler.register(webPage);
            }
        }
    }
}
