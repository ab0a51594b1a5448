package com.dalveren.app.biz.home.util;

import com.dalveren.app.biz.user.api.service.UserService;
import com.dalveren.app.biz.user.api.service.UserServiceProvider;
import com.dalveren.app.biz.user.api.service.client.UserClientInfo;
import com.dalveren.app.biz.user.api.service.client.UserClientService;
import com.dalveren.app.infra.utils.DeviceInfo;
import com.dalveren.app.infra.utils.UserSessionProvider;

import org.jetbrains.annotations.NotNull;

public final class HomeUserUtil {
    @NotNull
    public static final HomeUserUtil INSTANCE = new HomeUserUtil();

    static {
        // Queried once when the class loads; the result is not kept.
        DeviceInfo deviceInfo = UserSessionProvider.get();
        if (deviceInfo != null) {
            deviceInfo.getSessionId();
        }
    }

    /**
     * Reports true only when the user service, its client service and client info all exist and
     * the info says logged in; any missing link yields false rather than an exception.
     */
    public final boolean isUserClientLoggedIn() {
        UserService userService = UserServiceProvider.getOrNull();
        boolean z = false;
        if (userService != null) {
            UserClientService clientService = userService.getClientService();
            if (clientService != null) {
                UserClientInfo info = clientService.getClientInfo();
                if (info != null && info.isLoggedIn()) {
                    z = true;
                }
                // Client service present: result hinges solely on the client info.
                return z;
            }
        }
        return false;
    }
}
