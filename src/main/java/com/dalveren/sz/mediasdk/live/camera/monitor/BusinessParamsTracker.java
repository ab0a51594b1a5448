package com.dalveren.sz.mediasdk.live.camera.monitor;

import com.dalveren.sz.mediasdk.endpoint.MediaEndpointConfig;
import com.dalveren.sz.mediasdk.live.commandpipeline.EffectInfoStore;
import com.dalveren.sz.mediasdk.live.pub.logicbridge.utils.LiveReportHelper;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.sspcamera.SSPCameraBussinessParam;

import java.util.ArrayList;
import java.util.List;

import kotlin.text.StringsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Process-wide record of which effects the live camera uses, pushed to listeners as an
 * SSPCameraBussinessParam snapshot. State is static, but writes lock on the instance, so only
 * INSTANCE should be used to change it.
 */
public final class BusinessParamsTracker {

    private static final String TAG = "SSZLiveRoomBusinessParamsTracker";

    @NotNull
    public static final BusinessParamsTracker INSTANCE = new BusinessParamsTracker();

    /**
     * Copied as is into every snapshot; nothing in this class writes it.
     */
    public static String sessionId;
    public static int stageType;

    public static int magicId = 0;
    public static int filterId = 0;
    public static int makeupId = 0;
    public static boolean mmcBeautyUsed = false;
    public static boolean greenScreenUsed = false;

    @NotNull
    public static final ArrayList<BusinessParamsListener> listeners = new ArrayList<>();

    public interface BusinessParamsListener {
        void onBusinessParamsUpdated(@NotNull SSPCameraBussinessParam params);
    }

    /**
     * Builds a fresh snapshot of the current fields; callers hold the lock so the fields are read
     * consistently.
     */
    public final SSPCameraBussinessParam createBusinessParam() {
        SSPCameraBussinessParam params = new SSPCameraBussinessParam();
        params.sessionID = sessionId;
        // Only stage type 2 maps to 1; every other value, including the default 0, maps to 0.
        params.stageType = stageType == 2 ? 1 : 0;
        params.useMagic = magicId;
        params.useFilter = filterId;
        params.useMakeup = makeupId;
        params.useMmcBeauty = mmcBeautyUsed;
        params.useGreenScreen = greenScreenUsed;
        return params;
    }

    /**
     * Static form with a default mask: when bit 2 is set the alsoDispatch argument is ignored and
     * treated as true.
     */
    public static void registerListener(BusinessParamsTracker this_, BusinessParamsListener listener, boolean alsoDispatch, int mask, Object any) {
        // bit 2 of the mask means alsoDispatch was not given, so it defaults to true
        if ((mask & 2) != 0) {
            alsoDispatch = true;
        }
        LogUtil.log(TAG, "registerBusinessParamsUpdateListener");
        // Null listeners are dropped after logging, so they never reach the list.
        if (listener == null) {
            return;
        }
        SSPCameraBussinessParam params;
        // The listener is added and the snapshot taken under one lock, so the first callback
        // matches the state at the moment of registration.
        synchronized (this_) {
            listeners.add(listener);
            params = INSTANCE.createBusinessParam();
        }
        // The first callback runs outside the lock, so a listener that calls back into the tracker
        // does not block other threads.
        if (alsoDispatch) {
            listener.onBusinessParamsUpdated(params);
        }
    }

    public final void unregisterBusinessParamsUpdateListener(BusinessParamsListener listener) {
        LogUtil.log(TAG, "unregisterBusinessParamsUpdateListener");
        if (listener == null) {
            return;
        }
        synchronized (this) {
            listeners.remove(listener);
        }
    }

    /**
     * Does nothing when either argument is null; a listener that throws stops delivery to the
     * rest.
     */
    public final void dispatch(List<? extends BusinessParamsListener> listeners, SSPCameraBussinessParam params) {
        if (listeners != null && params != null) {
            for (BusinessParamsListener listener : listeners) {
                listener.onBusinessParamsUpdated(params);
            }
        }
    }

    /**
     * A null or non-numeric id parses to 0, which clears the magic just as removing it would.
     */
    public final void onAddMagic(String id) {
        LogUtil.log(TAG, "onAddMagic: inputId = " + id + ", currentId = " + BusinessParamsTracker.magicId);
        int inputId = 0;
        if (id != null) {
            Integer num = StringsKt.toIntOrNull(id);
            if (num != null) {
                inputId = num.intValue();
            }
        }

        // Both stay null unless the value really changed and someone is listening, so repeated
        // calls with the same id send nothing.
        List<? extends BusinessParamsListener> notifyListeners = null;
        SSPCameraBussinessParam businessParams = null;
        synchronized (this) {
            if (BusinessParamsTracker.magicId != inputId) {
                BusinessParamsTracker.magicId = inputId;
                // The store entry is written only while the endpoint config is on; with it off the
                // field still changes and listeners are still told.
                if (MediaEndpointConfig.isEnabled()) {
                    EffectInfoStore.infoMap.put("magicID", String.valueOf(inputId));
                }
                if (listeners.size() > 0) {
                    // Listeners are copied under the lock and called after it is released, so a
                    // callback can register or unregister without a
                    // ConcurrentModificationException.
                    notifyListeners = new ArrayList<>(listeners);
                    businessParams = INSTANCE.createBusinessParam();
                }
            }
        }
        if (notifyListeners == null || businessParams == null) {
            return;
        }
        dispatch(notifyListeners, businessParams);
    }

    /**
     * Clears only when the id matches the current magic; a stale, zero or unparsable id is
     * ignored, so removing an old effect cannot wipe a newer one.
     */
    public final void onRemoveMagic(String id) {
        LogUtil.log(TAG, "onRemoveMagic: inputId = " + id + ", currentId = " + BusinessParamsTracker.magicId);
        int inputId = 0;
        if (id != null) {
            Integer num = StringsKt.toIntOrNull(id);
            if (num != null) {
                inputId = num.intValue();
            }
        }

        List<? extends BusinessParamsListener> notifyListeners = null;
        SSPCameraBussinessParam businessParams = null;
        synchronized (this) {
            if (inputId != 0 && inputId == BusinessParamsTracker.magicId) {
                BusinessParamsTracker.magicId = 0;
                EffectInfoStore.INSTANCE.remove("magicID");
                // A pending magic report is sent once here and the flag is then reset, whether or
                // not it was pending.
                if (LiveReportHelper.magicReportPending) {
                    LiveReportHelper.ReportBuilder builder = new LiveReportHelper.ReportBuilder();
                    builder.setFlag(true);
                    builder.submit();
                }
                LiveReportHelper.magicReportPending = false;
                if (listeners.size() > 0) {
                    notifyListeners = new ArrayList<>(listeners);
                    businessParams = INSTANCE.createBusinessParam();
                }
            }
        }
        if (notifyListeners == null || businessParams == null) {
            return;
        }
        dispatch(notifyListeners, businessParams);
    }

    /**
     * Same parsing as magic: a null or bad id gives 0, which removes filterInfo from the store.
     */
    public final void setFilterId(String id) {
        LogUtil.log(TAG, "setFilterId: inputId = " + id + ", currentId = " + BusinessParamsTracker.filterId);
        int inputId = 0;
        if (id != null) {
            Integer num = StringsKt.toIntOrNull(id);
            if (num != null) {
                inputId = num.intValue();
            }
        }

        List<? extends BusinessParamsListener> notifyListeners = null;
        SSPCameraBussinessParam businessParams = null;

        synchronized (this) {
            if (BusinessParamsTracker.filterId != inputId) {
                BusinessParamsTracker.filterId = inputId;
                if (inputId == 0) {
                    EffectInfoStore.INSTANCE.remove("filterInfo");
                } else {
                    // The filter entry is rebuilt from the parsed number, so "007" is stored as
                    // "7".
                    EffectInfoStore.INSTANCE.put(new EffectInfoStore.FilterInfo(String.valueOf(inputId), 0), "filterInfo");
                }
                if (listeners.size() > 0) {
                    notifyListeners = new ArrayList<>(listeners);
                    businessParams = INSTANCE.createBusinessParam();
                }
            }
        }
        if (notifyListeners == null || businessParams == null) {
            return;
        }
        dispatch(notifyListeners, businessParams);
    }

    /**
     * Same rules as setFilterId, applied to makeupInfo.
     */
    public final void setMakeupId(String id) {
        LogUtil.log(TAG, "setMakeupId: inputId = " + id + ", currentId = " + BusinessParamsTracker.makeupId);
        int inputId = 0;
        if (id != null) {
            Integer num = StringsKt.toIntOrNull(id);
            if (num != null) {
                inputId = num.intValue();
            }
        }

        List<? extends BusinessParamsListener> notifyListeners = null;
        SSPCameraBussinessParam businessParams = null;

        synchronized (this) {
            if (BusinessParamsTracker.makeupId != inputId) {
                BusinessParamsTracker.makeupId = inputId;
                if (inputId == 0) {
                    EffectInfoStore.INSTANCE.remove("makeupInfo");
                } else {
                    EffectInfoStore.INSTANCE.put(new EffectInfoStore.MakeupInfo(String.valueOf(inputId), 0), "makeupInfo");
                }
                if (listeners.size() > 0) {
                    notifyListeners = new ArrayList<>(listeners);
                    businessParams = INSTANCE.createBusinessParam();
                }
            }
        }
        if (notifyListeners == null || businessParams == null) {
            return;
        }
        dispatch(notifyListeners, businessParams);
    }

    /**
     * The store entry is rewritten on every call, even when the used flag is unchanged, so cut and
     * safe-frame details stay current; listeners hear only of a change in the flag.
     */
    public final void setGreenScreenInfo(@NotNull String id, boolean inputIsGreenScreenUsed, boolean isManualCutUsed, boolean isAiCutUsed, boolean isSafeFrameUsed) {
        LogUtil.log(TAG, "setGreenScreenInfo: inputIsGreenScreenUsed = " + inputIsGreenScreenUsed + ", id = " + id + ", isManualCutUsed = " + isManualCutUsed + ", isAiCutUsed = " + isAiCutUsed + ", isSafeFrameUsed = " + isSafeFrameUsed + ", currentIsGreenScreenUsed = " + BusinessParamsTracker.greenScreenUsed);
        List<? extends BusinessParamsListener> notifyListeners = null;
        SSPCameraBussinessParam businessParams = null;
        synchronized (this) {
            // When not in use the entry is set to null; an empty id is stored as "-1".
            EffectInfoStore.INSTANCE.put(!inputIsGreenScreenUsed ? null : new EffectInfoStore.GreenScreenInfo(id.length() == 0 ? "-1" : id, isManualCutUsed, isAiCutUsed, isSafeFrameUsed), "green_screen_info");
            if (greenScreenUsed != inputIsGreenScreenUsed) {
                greenScreenUsed = inputIsGreenScreenUsed;
                if (listeners.size() > 0) {
                    notifyListeners = new ArrayList<>(listeners);
                    businessParams = INSTANCE.createBusinessParam();
                }
            }
            // The report fires on every call, inside the lock, not only when something changed.
            LiveReportHelper.INSTANCE.reportEvent(5);
        }
        if (notifyListeners == null || businessParams == null) {
            return;
        }
        dispatch(notifyListeners, businessParams);
    }

    /**
     * Listeners are told only when the flag flips.
     */
    public final void setIsMmcBeautyUsed(boolean inputIsMmcBeautyUsed) {
        LogUtil.log(TAG, "setIsMmcBeautyUsed: input = " + inputIsMmcBeautyUsed + ", current = " + BusinessParamsTracker.mmcBeautyUsed);
        List<? extends BusinessParamsListener> notifyListeners = null;
        SSPCameraBussinessParam businessParams = null;
        synchronized (this) {
            if (mmcBeautyUsed != inputIsMmcBeautyUsed) {
                mmcBeautyUsed = inputIsMmcBeautyUsed;
                if (listeners.size() > 0) {
                    notifyListeners = new ArrayList<>(listeners);
                    businessParams = INSTANCE.createBusinessParam();
                }
            }
        }
        if (notifyListeners == null || businessParams == null) {
            return;
        }
        dispatch(notifyListeners, businessParams);
    }
}
