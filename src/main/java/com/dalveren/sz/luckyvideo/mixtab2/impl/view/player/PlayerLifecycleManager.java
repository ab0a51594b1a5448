package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;

import com.dalveren.sz.bizcommon.utils.HostLifecycle;
import com.dalveren.sz.luckyvideo.common.utils.LuckyVideoUtils;

import java.util.Objects;
import java.util.concurrent.atomic.AtomicReference;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps one live FirstPlayerController, tied either to a static field or to the activity that
 * started it.
 */
public final class PlayerLifecycleManager implements HostLifecycle.Listener {
    @SuppressLint("StaticFieldLeak")
    public static FirstPlayerController controller;
    @NotNull
    public static final PlayerLifecycleManager instance = new PlayerLifecycleManager();
    @NotNull
    public static final AtomicReference<PendingHolder> pending = new AtomicReference<>();

    public final void attach(int mode, @NotNull Context context) {
        // With lifecycle binding off, the previous controller is released and the new one lives in
        // the static field with no activity tracking.
        if (!(Boolean) LuckyVideoUtils.lifecycleBindEnabled.getValue()) {
            FirstPlayerController hVar = controller;
            if (hVar != null) {
                hVar.release();
            }
            FirstPlayerController hVar2 = new FirstPlayerController(context);
            controller = hVar2;
            hVar2.start(mode);
            return;
        }
        HostLifecycle.listeners.addIfAbsent(this);
        Activity owner = context instanceof Activity ? (Activity) context : null;
        // A destroyed activity gets no new controller.
        if (owner != null && owner.isDestroyed()) {
            Objects.toString(owner);
            return;
        }
        // Any pending controller is released first so only one stays active.
        PendingHolder andSet = pending.getAndSet(null);
        if (andSet != null) {
            FirstPlayerController previous = andSet.controller;
            if (previous != null) {
                previous.release();
            }
        }
        FirstPlayerController hVar3 = new FirstPlayerController(context);
        hVar3.start(mode);
        // getAndSet catches a holder stored by another thread meanwhile and releases that too.
        PendingHolder andSet2 = pending.getAndSet(new PendingHolder(owner, hVar3));
        if (andSet2 != null) {
            FirstPlayerController replaced = andSet2.controller;
            if (replaced != null) {
                replaced.release();
            }
        }
        Objects.toString(owner);
        // The activity may have died during start, after which no destroy callback would reach
        // this holder, so it is cleaned up now.
        if (owner != null && owner.isDestroyed()) {
            onHostDestroy(owner);
        }
    }

    @Override
    public void onHostDestroy(@NotNull Activity activity) {
        AtomicReference<PendingHolder> atomicReference = pending;
        PendingHolder pendingHolder = atomicReference.get();
        if (pendingHolder == null) {
            return;
        }
        // Only the holder for this exact activity is released.
        if (pendingHolder.activity == activity) {
            boolean z = true;
            // Release only if this holder is still the pending one
            while (true) {
                // Exits without releasing once another thread has replaced the holder, so the
                // newer controller survives.
                if (atomicReference.compareAndSet(pendingHolder, null)) {
                    break;
                } else if (atomicReference.get() != pendingHolder) {
                    z = false;
                    break;
                }
            }
            if (z) {
                Objects.toString(activity);
                FirstPlayerController holderController = pendingHolder.controller;
                Objects.toString(holderController);
                holderController.release();
            }
        }
    }

    public static final class PendingHolder {
        public final Activity activity;
        @NotNull
        public final FirstPlayerController controller;

        public PendingHolder(Activity activity2, @NotNull FirstPlayerController hVar) {
            this.activity = activity2;
            this.controller = hVar;
        }
    }
}
