package com.dalveren.app.biz.chat.impl.domain.interactor.chat

/**
 * The chat room presenter's use case for the open conversation's session; the tree calls none of its members, so it
 * holds none.
 */
class ChatSessionInteractor
