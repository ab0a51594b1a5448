package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatConversationInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatDataInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatHistoryInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatMessageInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatRecordInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.ChatSessionInteractor;
import com.dalveren.app.biz.chat.impl.domain.interactor.chat.cleanup.ChatCleanupInteractor;
import com.dalveren.app.biz.chat.impl.ui.chat2.choiceshop.ChoiceShopSelector;
import com.dalveren.plugins.accountfacade.data.model.UserInfo;
import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingsProvider;

/**
 * Builds a ChatPresenter from ten providers; every dependency is resolved again on each get call,
 * so each presenter receives its own resolved instances.
 */
public final class ChatPresenterFactory implements dagger.internal.d {
  public final dagger.internal.d<ChatSessionInteractor> chatInteractorProvider;
  public final dagger.internal.d<ChatMessageInteractor> messageInteractorProvider;
  public final dagger.internal.d<UserInfo> userInfoProvider;
  public final dagger.internal.d<ChatConversationInteractor> conversationInteractorProvider;
  public final dagger.internal.d<ChoiceShopSelector> choiceShopSelectorProvider;
  public final dagger.internal.d<ChatHistoryInteractor> historyInteractorProvider;
  public final dagger.internal.d<ChatCleanupInteractor> cleanupInteractorProvider;
  public final dagger.internal.d<ChatSettingsProvider> chatSettingsProvider;
  public final dagger.internal.d<ChatRecordInteractor> recordInteractorProvider;
  public final dagger.internal.d<ChatDataInteractor> dataInteractorProvider;

  /**
   * Parameter order must match the ChatPresenter constructor order used in get, since all
   * arguments are passed positionally.
   */
  public ChatPresenterFactory(
      dagger.internal.d<ChatSessionInteractor> chatInteractorProvider,
      dagger.internal.d<ChatMessageInteractor> messageInteractorProvider,
      dagger.internal.d<UserInfo> userInfoProvider,
      dagger.internal.d<ChatConversationInteractor> conversationInteractorProvider,
      dagger.internal.d<ChoiceShopSelector> choiceShopSelectorProvider,
      dagger.internal.d<ChatHistoryInteractor> historyInteractorProvider,
      dagger.internal.d<ChatCleanupInteractor> cleanupInteractorProvider,
      dagger.internal.d<ChatSettingsProvider> chatSettingsProvider,
      dagger.internal.d<ChatRecordInteractor> recordInteractorProvider,
      dagger.internal.d<ChatDataInteractor> dataInteractorProvider) {
    this.chatInteractorProvider = chatInteractorProvider;
    this.messageInteractorProvider = messageInteractorProvider;
    this.userInfoProvider = userInfoProvider;
    this.conversationInteractorProvider = conversationInteractorProvider;
    this.choiceShopSelectorProvider = choiceShopSelectorProvider;
    this.historyInteractorProvider = historyInteractorProvider;
    this.cleanupInteractorProvider = cleanupInteractorProvider;
    this.chatSettingsProvider = chatSettingsProvider;
    this.recordInteractorProvider = recordInteractorProvider;
    this.dataInteractorProvider = dataInteractorProvider;
  }

  @Override
  public Object get() {
    // Nine dependencies are resolved eagerly here, before the presenter exists, so any failure in
    // them surfaces while building.
    ChatSessionInteractor chatSessionInteractor = this.chatInteractorProvider.get();
    ChatMessageInteractor messageInteractor = this.messageInteractorProvider.get();
    UserInfo userInfo = this.userInfoProvider.get();
    ChatConversationInteractor conversationInteractor = this.conversationInteractorProvider.get();
    ChoiceShopSelector choiceShopSelector = this.choiceShopSelectorProvider.get();
    ChatHistoryInteractor historyInteractor = this.historyInteractorProvider.get();
    ChatCleanupInteractor cleanupInteractor = this.cleanupInteractorProvider.get();
    ChatSettingsProvider chatSettings = this.chatSettingsProvider.get();
    ChatRecordInteractor recordInteractor = this.recordInteractorProvider.get();
    // The data interactor alone is wrapped rather than resolved, so its construction is deferred
    // until the presenter first asks for it.
    dagger.a dataInteractor = dagger.internal.b.a(this.dataInteractorProvider);
    return new ChatPresenter(chatSessionInteractor, messageInteractor, userInfo, conversationInteractor,
        choiceShopSelector, historyInteractor, cleanupInteractor, chatSettings, recordInteractor, dataInteractor);
  }
}
