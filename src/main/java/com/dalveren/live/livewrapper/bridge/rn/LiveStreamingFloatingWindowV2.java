package com.dalveren.live.livewrapper.bridge.rn;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.facebook.shopee.react.bridge.Promise;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.shopee.react.bridge.ReactContextBaseJavaModule;
import com.facebook.shopee.react.bridge.ReactMethod;
import com.facebook.shopee.react.module.annotations.ReactModule;
import com.google.gson.JsonObject;
import com.dalveren.live.livewrapper.LiveServiceProvider;
import com.dalveren.live.livewrapper.servicerouter.LiveServiceRouter;
import com.dalveren.live.livewrapper.utils.LiveLogger;
import com.dalveren.sdk.util.json.JsonParser;
import com.dalveren.sz.serviceinterface.callback.FloatingWindowListener;
import com.dalveren.sz.serviceinterface.callback.ResultCallback;
import com.dalveren.perf.ShPerfA;
import com.dalveren.perf.ShPerfB;
import com.dalveren.perf.ShPerfC;

/**
 * Registered under the same name the React Native side calls; canOverrideExistingModule returning
 * true lets this class replace another module already registered with that name.
 */
@ReactModule(name = "LiveStreamingFloatingWindow")
public class LiveStreamingFloatingWindowV2 extends ReactContextBaseJavaModule {
    public static IAFz3z perfEntry;

    public LiveStreamingFloatingWindowV2(ReactApplicationContext reactApplicationContext) {
        super(reactApplicationContext);
    }

    @Override
    public String getName() {
        return "LiveStreamingFloatingWindow";
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @ReactMethod
    public void show(int taskId, String params, final Promise promise) {
        // When the perf hook reports it handled the call, the method returns at once and the
        // promise is left for that path to settle.
        if (ShPerfA.perf(new Object[]{new Integer(taskId), params, promise}, this, perfEntry, false, 6, new Class[]{Integer.TYPE, String.class, Promise.class}, Void.TYPE).on) {
            return;
        }
        try {
            // Tag the request as coming from RN unless the caller already set a host
            String showParams = params;
            // A plain substring test: any occurrence of "host", even inside a value, skips the
            // tagging and the params are sent unchanged.
            if (!params.contains("host")) {
                // Parsing happens only when tagging is needed, so malformed JSON fails here and
                // ends up in the catch, which resolves the promise with the error text.
                JsonObject json = JsonParser.fromJson(params, JsonObject.class);
                json.addProperty("host", "rn");
                showParams = json.toString();
            }
            LiveServiceRouter liveService = LiveServiceProvider.getLiveService();
            // With no live service the promise is still resolved, never rejected, so the JS caller
            // always gets a string result and must inspect it.
            if (liveService != null) {
                liveService.showFloatingWindow(taskId, showParams, new FloatingWindowListener() {
                    public static IAFz3z perfEntry;

                    @Override
                    public void onEnterLiveRoom(int taskId, String message) {
                        IAFz3z iAFz3z = perfEntry;
                        // Logging runs when no hook is installed or the hook declines; the perf
                        // call below runs only when the hook claims the call.
                        if (!ShPerfC.checkNotNull(iAFz3z) || !ShPerfC.on(new Object[]{new Integer(taskId), message}, this, iAFz3z, false, 2, new Class[]{Integer.TYPE, String.class}, Void.TYPE)) {
                            LiveLogger.info("onEnterLiveRoom", message);
                            return;
                        }
                        ShPerfC.perf(new Object[]{new Integer(taskId), message}, this, perfEntry, false, 2, new Class[]{Integer.TYPE, String.class}, Void.TYPE);
                    }

                    @Override
                    public void onCloseFloatingWindow(int taskId, String message) {
                        IAFz3z iAFz3z = perfEntry;
                        if (iAFz3z != null) {
                            if ((Boolean) ShPerfB.perf(new Object[]{new Integer(taskId), message}, this, iAFz3z, false, 1, new Class[]{Integer.TYPE, String.class}, Void.TYPE)[0]) {
                                return;
                            }
                        }
                        LiveLogger.info("onCloseLiveStreamingFloatingWindow", message);
                    }
                }, new ResultCallback() {
                    public static IAFz3z perfEntry;

                    @Override
                    public void onResult(String data) {
                        IAFz3z iAFz3z = perfEntry;
                        if (iAFz3z != null) {
                            if ((Boolean) ShPerfB.perf(new Object[]{data}, this, iAFz3z, false, 1, new Class[]{String.class}, Void.TYPE)[0]) {
                                return;
                            }
                        }
                        // The promise is settled only from this callback, so a service that never
                        // calls onResult leaves the JS promise pending.
                        if (promise != null) {
                            promise.resolve(data);
                        }
                    }
                });
            } else if (promise != null) {
                promise.resolve("show: liveService null");
            }
        } catch (Throwable throwable) {
            // The log line carries the task id and raw params but not the exception itself.
            LiveLogger.error("show", getName() + " show rootTag " + taskId + " params " + params);
            if (promise != null) {
                promise.resolve("show " + throwable);
            }
        }
    }

    @ReactMethod
    public void pageOnWillAppear(int taskId) {
        IAFz3z iAFz3z = perfEntry;
        // Same hook guard as in show; a handled call skips notifying the live service.
        if (ShPerfC.checkNotNull(iAFz3z) && ShPerfC.on(new Object[]{new Integer(taskId)}, this, iAFz3z, false, 5, new Class[]{Integer.TYPE}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{new Integer(taskId)}, this, perfEntry, false, 5, new Class[]{Integer.TYPE}, Void.TYPE);
            return;
        }
        try {
            LiveServiceRouter liveService = LiveServiceProvider.getLiveService();
            if (liveService != null) {
                // "rn" marks the caller as the React Native host, matching the host tag added in
                // show.
                liveService.onPageWillAppear(taskId, "rn");
            }
        } catch (Throwable throwable) {
            LiveLogger.error("pageOnWillAppear", getName() + " pageOnWillAppear rootTag " + taskId + " throwable " + throwable);
        }
    }

    @ReactMethod
    public void pageOnDisappear(int taskId) {
        IAFz3z iAFz3z = perfEntry;
        if (iAFz3z != null) {
            if ((Boolean) ShPerfB.perf(new Object[]{new Integer(taskId)}, this, iAFz3z, false, 4, new Class[]{Integer.TYPE}, Void.TYPE)[0]) {
                return;
            }
        }
        try {
            LiveServiceRouter liveService = LiveServiceProvider.getLiveService();
            if (liveService != null) {
                liveService.onPageDisappear(taskId, "rn");
            }
        } catch (Throwable throwable) {
            LiveLogger.error("pageOnDisappear", getName() + " pageOnDisappear rootTag " + taskId + " throwable " + throwable);
        }
    }

    @ReactMethod
    public void updateTrackParams(int taskId, String trackParams) {
        IAFz3z iAFz3z = perfEntry;
        if (iAFz3z != null) {
            if ((Boolean) ShPerfB.perf(new Object[]{new Integer(taskId), trackParams}, this, iAFz3z, false, 7, new Class[]{Integer.TYPE, String.class}, Void.TYPE)[0]) {
                return;
            }
        }
        try {
            LiveServiceRouter liveService = LiveServiceProvider.getLiveService();
            if (liveService != null) {
                // A parse failure on trackParams is caught below and logged along with the raw
                // string, so the service is not called.
                liveService.updateTrackParams(taskId, "rn", JsonParser.fromJson(trackParams, JsonObject.class));
            }
        } catch (Throwable throwable) {
            LiveLogger.error("updateTrackParams", getName() + " updateTrackParams rootTag " + taskId + " trackParams " + trackParams + " throwable " + throwable);
        }
    }

    @ReactMethod
    public void close(int taskId, String params, final Promise promise) {
        IAFz3z iAFz3z = perfEntry;
        if (ShPerfC.checkNotNull(iAFz3z) && ShPerfC.on(new Object[]{new Integer(taskId), params, promise}, this, iAFz3z, false, 2, new Class[]{Integer.TYPE, String.class, Promise.class}, Void.TYPE)) {
            ShPerfC.perf(new Object[]{new Integer(taskId), params, promise}, this, perfEntry, false, 2, new Class[]{Integer.TYPE, String.class, Promise.class}, Void.TYPE);
            return;
        }
        try {
            LiveServiceRouter liveService = LiveServiceProvider.getLiveService();
            if (liveService != null) {
                // Params go through unchanged here; unlike show, no host tag is added.
                liveService.closeFloatingWindow(taskId, params, new ResultCallback() {
                    public static IAFz3z perfEntry;

                    @Override
                    public void onResult(String data) {
                        IAFz3z iAFz3z = perfEntry;
                        // The promise resolves when no hook is installed or the hook did not
                        // handle the result.
                        if (iAFz3z == null || !((Boolean) ShPerfB.perf(new Object[]{data}, this, iAFz3z, false, 1, new Class[]{String.class}, Void.TYPE)[0])) {
                            if (promise != null) {
                                promise.resolve(data);
                            }
                        }
                    }
                });
            } else if (promise != null) {
                // Resolves rather than rejects, as in show, so callers tell failure apart only by
                // the returned string.
                promise.resolve("close: liveService null");
            }
        } catch (Throwable throwable) {
            LiveLogger.error("close", getName() + " close rootTag " + taskId + " params " + params);
            if (promise != null) {
                promise.resolve("close " + throwable);
            }
        }
    }
}
