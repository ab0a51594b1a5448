package com.dalveren.sz.player.business;

import androidx.annotation.NonNull;

import java.util.LinkedList;
import java.util.List;

/**
 * Actions queued for the player; onResume runs them and removes the ones reporting done.
 */
public class PendingActions {

    public final BaseBusinessPlayer<?> player;
    public final List<PendingAction> callbacks = new LinkedList<>();

    public PendingActions(@NonNull BaseBusinessPlayer<?> player) {
        this.player = player;
    }

    public interface PendingAction {

        /**
         * Checked after each run; true removes the action.
         */
        boolean isDone();

        void run(BaseBusinessPlayer<?> owner);
    }
}
