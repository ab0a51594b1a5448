package com.dalveren.app.biz.chat.impl.domain.interactor.chat

/**
 * The chat room presenter's use case for the conversation's own data (its attributes and state); the tree calls none of its members, so it
 * holds none.
 */
class ChatConversationInteractor
