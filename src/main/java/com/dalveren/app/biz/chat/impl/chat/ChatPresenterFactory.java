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

import dagger.Lazy;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Builds a ChatPresenter from ten providers; every dependency is resolved again on each get call,
 * so each presenter receives its own resolved instances.
 */
public final class ChatPresenterFactory implements Factory<ChatPresenter> {
  public final Provider<ChatSessionInteractor> chatInteractorProvider;
  public final Provider<ChatMessageInteractor> messageInteractorProvider;
  public final Provider<UserInfo> userInfoProvider;
  public final Provider<ChatConversationInteractor> conversationInteractorProvider;
  public final Provider<ChoiceShopSelector> choiceShopSelectorProvider;
  public final Provider<ChatHistoryInteractor> historyInteractorProvider;
  public final Provider<ChatCleanupInteractor> cleanupInteractorProvider;
  public final Provider<ChatSettingsProvider> chatSettingsProvider;
  public final Provider<ChatRecordInteractor> recordInteractorProvider;
  public final Provider<ChatDataInteractor> dataInteractorProvider;

  /**
   * Parameter order must match the ChatPresenter constructor order used in get, since all
   * arguments are passed positionally.
   */
  public ChatPresenterFactory(
      Provider<ChatSessionInteractor> chatInteractorProvider,
      Provider<ChatMessageInteractor> messageInteractorProvider,
      Provider<UserInfo> userInfoProvider,
      Provider<ChatConversationInteractor> conversationInteractorProvider,
      Provider<ChoiceShopSelector> choiceShopSelectorProvider,
      Provider<ChatHistoryInteractor> historyInteractorProvider,
      Provider<ChatCleanupInteractor> cleanupInteractorProvider,
      Provider<ChatSettingsProvider> chatSettingsProvider,
      Provider<ChatRecordInteractor> recordInteractorProvider,
      Provider<ChatDataInteractor> dataInteractorProvider) {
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
  public ChatPresenter get() {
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
    Lazy<ChatDataInteractor> dataInteractor = DoubleCheck.lazy(this.dataInteractorProvider);
    return new ChatPresenter(chatSessionInteractor, messageInteractor, userInfo, conversationInteractor,
        choiceShopSelector, historyInteractor, cleanupInteractor, chatSettings, recordInteractor, dataInteractor);
  }
}
