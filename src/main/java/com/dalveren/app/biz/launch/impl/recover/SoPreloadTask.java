package com.dalveren.app.biz.launch.impl.recover;

import com.facebook.hermes.reactexecutor.HermesExecutor;
import com.facebook.jni.HybridData;
import com.facebook.react.bridge.ReactBridge;
import com.facebook.react.util.Constants;
import com.facebook.shopee.react.fabric.BindingImpl;
import com.dalveren.app.container.rn.api.RnConfigService;
import com.dalveren.app.react.context.MultiContextConfig;
import com.dalveren.core.servicerouter.ServiceRouter;

/**
 * 预加载 RN 相关的 so
 */
public final class SoPreloadTask implements Runnable {

    /**
     * Loads RN native classes early. A second set is loaded only when multi-context and its
     * so-preload flag are both enabled.
     */
    @Override
    public final void run() {
        try {
            LaunchLogger.INSTANCE.log("preload so start");
            // Set before any Hermes class loads so the flag is seen during their static init.
            Constants.ENABLE_REMOVE_HERMES_DEBUG = true;

            // Class.forName runs static initializers, which is what pulls in the native libraries.
            Class.forName(HermesExecutor.class.getName());
            Class.forName(HybridData.class.getName());

            ReactBridge.staticInit();
            Class.forName("com.facebook.react.modules.blob.BlobCollector");
            LaunchLogger.INSTANCE.log("preload so done");

            RnConfigService rnConfigService =
                    ServiceRouter.INSTANCE.getService(RnConfigService.class);
            // The service is looked up again at each level; a null at any lookup skips the v2
            // preload.
            if (rnConfigService != null && rnConfigService.enableMultiContext()) {
                RnConfigService service =
                        ServiceRouter.INSTANCE.getService(RnConfigService.class);
                if (service != null) {
                    MultiContextConfig multiContextConfig = service.getMultiContextConfig();
                    if (multiContextConfig != null &&
                            multiContextConfig.enablePreloadSo()
                    ) {
                        LaunchLogger.INSTANCE.log("preload v2 so start");
                        RnConfigService rnConfigService2 =
                                ServiceRouter.INSTANCE.getService(RnConfigService.class);
                        boolean enableFabricRender = false;
                        if (rnConfigService2 != null) {
                            MultiContextConfig mutiContextConfig = rnConfigService2.getMultiContextConfig();
                            if (mutiContextConfig != null) {
                                enableFabricRender = mutiContextConfig.enableFabricRender();
                            }
                        }
                        // The Fabric binding is loaded only when Fabric render is enabled in the
                        // multi-context config.
                        if (enableFabricRender){
                            Class.forName(BindingImpl.class.getName());
                        }
                        // These are the v2 counterparts of the classes loaded above and must be
                        // preloaded separately.
                        Class.forName(com.facebook.shopee.hermes.reactexecutor.HermesExecutor.class.getName());
                        Class.forName(com.facebook.jni.v2.HybridData.class.getName());

                        com.facebook.shopee.react.bridge.ReactBridge.staticInit();
                        Class.forName("com.facebook.shopee.react.modules.blob.BlobCollector");
                        LaunchLogger.INSTANCE.log("preload v2 so done");
                    }
                }
            }
        } catch (Throwable ignore) {
            // preload failures are ignored
        }
    }
}
