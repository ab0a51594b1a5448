package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.presenter;

import com.ixtefen.android.appkit.eventbus.EventHandler;
import com.dalveren.app.biz.noti.impl.domain.interactor.noti.BubbleReadInteractor;
import com.dalveren.app.biz.noti.impl.domain.interactor.noti.NotiInteractor;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view.NotificationTabView;
import com.dalveren.app.commonbiz.baseui.ui.base.BasePresenter;

import org.jetbrains.annotations.NotNull;

public final class NotificationTabPresenter extends BasePresenter<NotificationTabView> {
    @NotNull
    public final BubbleReadInteractor interactor;

    @NotNull
    public final EventHandler subscriber;

    /**
     * The NotiInteractor argument is accepted but not stored; only the bubble read interactor is
     * kept.
     */
    public NotificationTabPresenter(@NotNull NotiInteractor systemPushInteractor, @NotNull BubbleReadInteractor bubbleReadInteractor) {
        this.interactor = bubbleReadInteractor;
        // The handler gets this presenter so its events can reach it.
        this.subscriber = new NotificationTabEventHandler(this);
    }

    /**
     * Registering on attach and unregistering in onDestroy must stay paired so the handler is not
     * left registered.
     */
    @Override
    public void onAttachedToWindow() {
        ((NotificationTabEventHandler) this.subscriber).register();
    }

    @Override
    public void onDestroy() {
        ((NotificationTabEventHandler) this.subscriber).unregister();
    }
}
