package com.dalveren.app.commonbiz;

import com.dalveren.addon.permissions.PermissionRouter;
import com.dalveren.addon.permissions.impl.PermissionRouterImpl;
import com.dalveren.app.biz.deeplink.api.DeepLinkApi;
import com.dalveren.app.biz.deeplink.impl.deeplink.DeepLinkUtils;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizService;
import com.dalveren.app.commonbiz.baseui.base.ui.decouple.DreBizServiceImpl;
import com.dalveren.core.servicerouter.ServiceRouter;

/** The common business services the application's start puts in the ServiceRouter. */
public final class CommonBizServices {
    private CommonBizServices() {
    }

    public static void register() {
        ServiceRouter.register(DreBizService.class, new DreBizServiceImpl());
        ServiceRouter.register(PermissionRouter.class, new PermissionRouterImpl());
        ServiceRouter.register(DeepLinkApi.class, DeepLinkUtils.INSTANCE);
    }
}
