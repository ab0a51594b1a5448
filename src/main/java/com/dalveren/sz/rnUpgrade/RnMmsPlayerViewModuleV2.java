package com.dalveren.sz.rnUpgrade;

import android.view.View;

import androidx.annotation.Keep;

import com.facebook.react.common.MapBuilder;
import com.facebook.react.bridge.Promise;
import com.facebook.react.bridge.ReactMethod;
import com.facebook.react.module.annotations.ReactModule;
import com.facebook.shopee.react.bridge.ReactApplicationContext;
import com.facebook.react.bridge.UIManager;
import com.facebook.shopee.react.bridge.UiThreadUtil;
import com.facebook.shopee.react.uimanager.UIManagerHelper;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.navigator.BaseData;
import com.dalveren.react.sdk.activity.ReactHostActivity;
import com.dalveren.react.sdk.bridge.modules.base.ReactModuleHelper;
import com.dalveren.react.sdkv2.bridge.modules.base.ReactBaseModule;
import com.dalveren.react.sdkv2.bridge.protocol.DataResponse;
import com.dalveren.sz.loadtask.bandwidth.BandwidthEstimator;
import com.dalveren.sz.mmsplayer.MmsPlayerGlobals;
import com.dalveren.sz.mmsplayer.player.rn.RnMmsPlayerViewWrapper;
import com.dalveren.sz.mmsplayercommon.util.LogUtil;

import java.io.Serializable;
import java.util.LinkedList;
import java.util.Map;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

@ReactModule(name = RnMmsPlayerViewModuleV2.NAME)
public class RnMmsPlayerViewModuleV2 extends ReactBaseModule<RnMmsPlayerViewModuleV2.BridgeHelper> {

    ReactApplicationContext reactContext;
    /**
     * This is the name JS uses to reach the module, so changing it breaks every JS caller.
     */
    protected static final String NAME = "SSZMMSPlayerViewModule";
    private static final String TAG = "RnMmsPlayerViewModuleV2";
    /**
     * Sent to JS through getConstants; JS may check it to see which module methods are available.
     */
    private static final String SDK_VERSION_FOR_RN = "55.0";

    public RnMmsPlayerViewModuleV2(ReactApplicationContext reactContext) {
        super(reactContext);
        this.reactContext = reactContext;
    }

    /**
     * Stack traces are printed only in builds not marked for public release.
     */
    public static void printStackTrace(JSONException e) {
        if (!BuildConfig2.FOR_PUBLIC) {
            e.printStackTrace();
        }
    }

    @ReactMethod
    public void play(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log(TAG, "play " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    if (rnMmsPlayerViewWrapper != null) rnMmsPlayerViewWrapper.play();
                });
    }

    @ReactMethod
    public void pause(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log(TAG, "pause " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    if (rnMmsPlayerViewWrapper != null) rnMmsPlayerViewWrapper.pause();
                });
    }

    @ReactMethod
    public void destroy(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log(TAG, "destroy " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    if (rnMmsPlayerViewWrapper != null) rnMmsPlayerViewWrapper.destroy();
                });
    }

    @ReactMethod
    public void suspend(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log(TAG, "suspend " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    if (rnMmsPlayerViewWrapper != null) rnMmsPlayerViewWrapper.suspend();
                });
    }

    @ReactMethod
    public void getSdkType(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log("", "getSdkType s " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    // A null promise is tolerated here: the view lookup still runs, but nothing is
                    // answered.
                    if (rnMmsPlayerViewWrapper != null && promise != null) {
                        int sdkType = rnMmsPlayerViewWrapper.getSdkType();
                        LogUtil.log(TAG, "#getSdkTypeWithView " + sdkType);
                        promise.resolve(DataResponse.success(new SdkType(sdkType)).toJson());
                    } else if (promise != null) {
                        promise.resolve(DataResponse.error().toJson());
                    }
                });
    }

    @ReactMethod
    public void getVideoInfo(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log(TAG, "getVideoInfo " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    if (rnMmsPlayerViewWrapper != null && promise != null) {
                        LinkedList<String> videoInfoKeys = new LinkedList<>();
                        // A parse failure leaves the key list empty or partly filled, and the
                        // wrapper is still queried with whatever keys were read.
                        try {
                            JSONObject paramsJSONObj = new JSONObject(params);
                            JSONArray jsonArray = paramsJSONObj.getJSONArray("infoKeys");
                            for (int j = 0; j < jsonArray.length(); j++) {
                                // Each entry is cast to String, so the array must hold only
                                // strings.
                                videoInfoKeys.add((String) jsonArray.get(j));
                            }
                        } catch (JSONException e) {
                            printStackTrace(e);
                        }

                        Map<String, String> ret =
                                rnMmsPlayerViewWrapper.getVideoInfo(videoInfoKeys);
                        // The response is always a success once a view is found, even when params
                        // could not be parsed.
                        String result = DataResponse.success(ret).toJson();
                        LogUtil.log(TAG, "#getVideoInfoWithView " + result);
                        promise.resolve(result);
                    } else {
                        promise.resolve(DataResponse.error().toJson());
                    }
                });
    }

    @ReactMethod
    public void getDuration(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log("", "getDuration s " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    if (rnMmsPlayerViewWrapper != null && promise != null) {
                        // The duration is truncated to an int before it is sent; a value beyond
                        // the int range does not survive the cast.
                        int duration = (int) rnMmsPlayerViewWrapper.getDuration();
                        JsonObject jsonObject = new JsonObject();
                        // This reply is a bare JSON object with only "duration", not wrapped by
                        // DataResponse as the error reply is, so callers must handle both shapes.
                        jsonObject.addProperty("duration", duration);
                        String result = jsonObject.toString();
                        LogUtil.log(TAG, "getDurationWithView " + result);
                        promise.resolve(result);
                    } else if (promise != null) {
                        promise.resolve(DataResponse.error().toJson());
                    }
                });
    }

    @ReactMethod
    public void getCurrentPosition(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    LogUtil.log("", "getCurrentPosition s " + tag + "," + params);
                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    if (rnMmsPlayerViewWrapper != null && promise != null) {
                        // The position is truncated to an int in the same way as the duration.
                        int currentPosition = (int) rnMmsPlayerViewWrapper.getCurrentPosition();
                        JsonObject jsonObject = new JsonObject();
                        // This success reply is a bare object, while the error reply goes through
                        // DataResponse.
                        jsonObject.addProperty("currentPosition", currentPosition);
                        String result = jsonObject.toString();
                        LogUtil.log(TAG, "getCurrentPositionWithView " + result);
                        promise.resolve(result);
                    } else if (promise != null) {
                        promise.resolve(DataResponse.error().toJson());
                    }
                });
    }

    @ReactMethod
    public void seekTo(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    // The whole body is guarded, so malformed params or player errors are logged
                    // and the promise is never settled.
                    try {
                        LogUtil.log(TAG, "seekTo " + tag + "," + params);
                        RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                                resolveRnMmsPlayerViewWrapper(tag);
                        if (rnMmsPlayerViewWrapper != null) {
                            JsonObject paramsJSONObject = new Gson().fromJson(params, JsonObject.class);
                            // Gson returns null for empty or null input, and then no seek happens.
                            if (paramsJSONObject != null)
                                rnMmsPlayerViewWrapper.seekTo(
                                        paramsJSONObject.get("seekTime").getAsLong());
                        }
                    } catch (Throwable throwable) {
                        LogUtil.logError("RnMmsPlayer seekTo", throwable);
                    }
                });
    }

    /**
     * Sets the playback speed of the player view on the UI thread; the params must carry a
     * numeric "speed".
     */
    @ReactMethod
    public void setPlaybackSpeed(int rnViewId, int tag, String params, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () -> {
                    final float speed;
                    try {
                        JsonObject paramsJsonObject = new Gson().fromJson(params, JsonObject.class);
                        speed = paramsJsonObject.get("speed").getAsFloat();
                    } catch (RuntimeException e) {
                        promise.reject(
                                "E_INVALID_PLAYBACK_SPEED", "params must contain a numeric speed");
                        return;
                    }

                    RnMmsPlayerViewWrapper rnMmsPlayerViewWrapper =
                            resolveRnMmsPlayerViewWrapper(tag);
                    // Unlike play or pause, which silently ignore a missing view, this method
                    // rejects so the caller can tell that nothing changed.
                    if (rnMmsPlayerViewWrapper == null) {
                        promise.reject("E_PLAYER_NOT_FOUND", "MMS player view was not found");
                        return;
                    }

                    rnMmsPlayerViewWrapper.setPlaybackSpeed(speed);
                    promise.resolve(DataResponse.success().toJson());
                });
    }

    /**
     * This reply ignores the view tag; it reports the app-wide bandwidth estimate from the shared
     * estimator.
     */
    @ReactMethod
    public void getSpeed(int rnViewId, int tag, Promise promise) {
        UiThreadUtil.runOnUiThread(
                () ->
                        promise.resolve(
                                DataResponse.success(
                                                new RnBandwidthEstimate(
                                                        BandwidthEstimator.getInstance(MmsPlayerGlobals.getContext())
                                                                .getEstimate()))
                                        .toJson()));
    }

    @Override
    public String getName() {
        return NAME;
    }

    /**
     * Returns null, rather than throwing, when the tag has no UI manager, the view is not an
     * RnMmsPlayerViewWrapper or resolving fails; every caller treats null as "no player" and
     * either does nothing or answers with an error.
     */
    private RnMmsPlayerViewWrapper resolveRnMmsPlayerViewWrapper(int tag) {
        try {
            // The UI manager is looked up per tag, so the same lookup works for views owned by any
            // UI manager the tag maps to.
            UIManager uiManager = UIManagerHelper.getUIManagerForReactTag(reactContext, tag);
            if (uiManager != null) {
                View mView = uiManager.resolveView(tag);
                if (mView instanceof RnMmsPlayerViewWrapper) {
                    return (RnMmsPlayerViewWrapper) mView;
                }
            }
        } catch (Throwable e) {
            LogUtil.log("UIManagerModule", "resolveView failed: " + e.getMessage());
        }
        LogUtil.log(TAG, "resolveRnMmsPlayerViewWrapper, return null, reactTag = " + tag);
        return null;
    }

    /**
     * Exposes the version string to JS as the "version" constant.
     */
    @Override
    public Map<String, Object> getConstants() {
        return MapBuilder.of("version", SDK_VERSION_FOR_RN);
    }

    @Override
    public boolean canOverrideExistingModule() {
        return true;
    }

    @Override
    public BridgeHelper initHelper(ReactHostActivity activity) {
        return new BridgeHelper();
    }

    public static class BridgeHelper extends ReactModuleHelper {
    }

    /**
     * Kept so the field name survives shrinking and is serialized as "sdkType".
     */
    @Keep
    public static final class SdkType extends BaseData implements Serializable {
        /**
         * The only field, so the serialized payload is just the type number.
         */
        private int sdkType;

        public SdkType(int sdkType) {
            this.sdkType = sdkType;
        }
    }

    @Keep
    public static final class RnBandwidthEstimate extends BaseData implements Serializable {
        /**
         * These field names are the keys the JS side reads once serialized, so renaming them
         * changes the response.
         */
        private long avg_speed;
        private long max_speed;
        private long min_speed;

        /**
         * The estimator gives a single value, so average, maximum and minimum all carry the same
         * number; for example, 800000 yields 800000 for all three.
         */
        public RnBandwidthEstimate(long speed_bps) {
            avg_speed = speed_bps;
            max_speed = speed_bps;
            min_speed = speed_bps;
        }
    }
}
