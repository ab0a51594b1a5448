package com.dalveren.app.biz.home.ui.home.native_home.model.search.presenters.prefill;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Callback that flags the timer prefill presenter for a later refresh.
 */
public final class PrefillTimerTask implements Function0 {
    @Override
    public final Object invoke() {
        TimerPrefillPresenter.INSTANCE.markPending(1);
        return Unit.INSTANCE;
    }
}
