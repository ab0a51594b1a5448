package com.dalveren.app.container.rn.react.monitor;

import android.view.View;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.apm.ApmUtil;
import com.dalveren.app.container.rn.data.ItemLoadMonitorData;
import com.dalveren.luban.LuBanSDK;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Set;
import java.util.concurrent.ConcurrentHashMap;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import org.jetbrains.annotations.NotNull;

/**
 * Per-activity monitor holding the config values and the tracking state for the images on one
 * screen.
 */
public final class ReactImageLoaderMonitor {
    @NotNull
    public final String pageName;
    @NotNull
    public final String moduleName;
    public final boolean enabled;
    public final int waitingNumber;
    public final int filterCount;
    public final int canShowHeight;
    public final int cardHeight;
    /**
     * Keys whose timing was already reported; used to skip further draw tracking for them.
     */
    public final Set<String> loadedKeys;
    @NotNull
    public final HashMap<String, ItemLoadMonitorData> pendingItems;
    @NotNull
    public final ArrayList<ItemLoadMonitorData> reportQueue;
    /**
     * Keyed by weak view references, so entries do not keep views alive.
     */
    @NotNull
    public final ConcurrentHashMap<WeakReference<View>, ItemLoadMonitorData> viewItems;
    public long lastEventTime;

    public ReactImageLoaderMonitor(@NotNull String pageName, @NotNull String moduleName, boolean enabled, int waitingNumber, int filterCount, int canShowHeight, int cardHeight, @NotNull WeakReference<ViewBoundsObserver> observerReference) {
        this.pageName = pageName;
        this.moduleName = moduleName;
        this.enabled = enabled;
        this.waitingNumber = waitingNumber;
        this.filterCount = filterCount;
        this.canShowHeight = canShowHeight;
        this.cardHeight = cardHeight;
        this.loadedKeys = ConcurrentHashMap.newKeySet();
        this.pendingItems = new HashMap<>();
        this.reportQueue = new ArrayList<>();
        this.viewItems = new ConcurrentHashMap<>();
        ViewBoundsObserver viewBoundsObserver = observerReference.get();
        // The observer may already have been collected; in that case no visibility checking is
        // wired up.
        if (viewBoundsObserver != null) {
            viewBoundsObserver.getBoundsCallback().invoke(new ItemVisibilityChecker(this, viewBoundsObserver));
        }
    }

    public final void log(String message) {
        if (!ApmUtil.isLogDisabled()) {
            LuBanSDK.log().i("ReactImageLoaderMonitor", message);
        }
    }

    /**
     * All monitor work goes through here: it is a no-op when disabled, and any exception is logged
     * rather than thrown into the image pipeline.
     */
    public final void runSafely(Function0<Unit> function0) {
        if (this.enabled) {
            try {
                function0.invoke();
            } catch (Throwable th) {
                Logger.error(th);
            }
        }
    }
}
