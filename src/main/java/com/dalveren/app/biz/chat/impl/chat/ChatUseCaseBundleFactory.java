package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.domain.interactor.bizchat.BizChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatDataInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.NewiChatInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.newi.NewiDataInteractor;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;

/**
 * Dagger factory that builds a new ChatUseCaseBundle on each get.
 */
public final class ChatUseCaseBundleFactory implements dagger.internal.d<ChatUseCaseBundle> {

    public final dagger.internal.d<ChatInteractor> chatInteractorProvider;
    public final dagger.internal.d<ChatDataInteractor> chatDataInteractorProvider;
    public final dagger.internal.d<NewiChatInteractor> newiChatInteractorProvider;
    public final dagger.internal.d<BizChatInteractor> bizChatProvider;
    public final dagger.internal.d<NewiDataInteractor> newiDataInteractorProvider;
    public final dagger.internal.d<FeatureToggleManager> featureToggleProvider;

    public ChatUseCaseBundleFactory(
            dagger.internal.d<ChatInteractor> chatInteractorProvider,
            dagger.internal.d<ChatDataInteractor> chatDataInteractorProvider,
            dagger.internal.d<NewiChatInteractor> newiChatInteractorProvider,
            dagger.internal.d<BizChatInteractor> bizChatProvider,
            dagger.internal.d<NewiDataInteractor> newiDataInteractorProvider,
            dagger.internal.d<FeatureToggleManager> featureToggleProvider) {
        this.chatInteractorProvider = chatInteractorProvider;
        this.chatDataInteractorProvider = chatDataInteractorProvider;
        this.newiChatInteractorProvider = newiChatInteractorProvider;
        this.bizChatProvider = bizChatProvider;
        this.newiDataInteractorProvider = newiDataInteractorProvider;
        this.featureToggleProvider = featureToggleProvider;
    }

    /**
     * Calls every provider on each call, so the bundle's scope follows whatever scopes those
     * providers have. The argument order must match the ChatUseCaseBundle constructor; the types
     * must line up as well.
     */
    @Override
    public ChatUseCaseBundle get() {
        return new ChatUseCaseBundle(
                chatInteractorProvider.get(),
                chatDataInteractorProvider.get(),
                newiChatInteractorProvider.get(),
                bizChatProvider.get(),
                newiDataInteractorProvider.get(),
                featureToggleProvider.get()
        );
    }
}
