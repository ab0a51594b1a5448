package com.dalveren.app.biz.chat.impl.domain.interactor.chat.cleanup

/**
 * The chat room presenter's use case for cleaning up old chat data; the tree calls none of its
 * members, so it holds none.
 */
class ChatCleanupInteractor
