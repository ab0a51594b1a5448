package com.dalveren.app.biz.chat.impl.chat;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Starts the presenter's chat sync when invoked.
 */
public final class ChatPresenterSyncAction implements Function0<Unit> {
    public final ChatPresenter presenter;

    public ChatPresenterSyncAction(ChatPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public final Unit invoke() {
        this.presenter.chatSyncStarter.start();
        return Unit.INSTANCE;
    }
}
