/*
 * Connects the notification tab to the UI event bus. register subscribes this handler under
 * INVITATION_BUBBLE, onEvent passes matching payloads to the presenter's current view, and
 * unregister drops the subscription. Both calls use the same key and bus type, so unregister
 * removes exactly what register added.
 */
package com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.presenter;

import com.dalveren.app.biz.noti.impl.data.viewmodel.noti.InvitationBubbleInfo;
import com.dalveren.app.biz.noti.impl.ui.notification.actionbox2.view.NotificationTabView;
import com.ixtefen.android.appkit.eventbus.Event;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.eventbus.EventHandler;

/**
 * The notification tab's bus handler: while its presenter's view is attached, a chat invitation
 * bubble posted on the UI bus is shown on that view.
 */
public final class NotificationTabEventHandler implements EventHandler {
    /** The UI bus key of an {@link InvitationBubbleInfo} for the tab; the tree names no key of its own. */
    public static final String INVITATION_BUBBLE = "NOTI_TAB_INVITATION_BUBBLE";

    private final NotificationTabPresenter presenter;

    public NotificationTabEventHandler(NotificationTabPresenter presenter) {
        this.presenter = presenter;
    }

    public void register() {
        EventBus.register(INVITATION_BUBBLE, this, EventBus.BusType.UI_BUS);
    }

    public void unregister() {
        EventBus.unregister(INVITATION_BUBBLE, this, EventBus.BusType.UI_BUS);
    }

    @Override
    public void onEvent(Event event) {
        // A null view means the tab is not attached. Any payload that is not an
        // InvitationBubbleInfo, null included, is ignored; a String payload, for example, shows
        // nothing.
        NotificationTabView view = presenter.getView();
        if (view != null && event.data instanceof InvitationBubbleInfo) {
            view.showInvitationBubble((InvitationBubbleInfo) event.data);
        }
    }
}
