package com.dalveren.app.biz.chat.impl.domain.interactor.chat

/**
 * The chat room presenter's use case for the conversation's records; the tree calls none of its members, so it
 * holds none.
 */
class ChatRecordInteractor
