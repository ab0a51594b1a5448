/*
 * Each send request gets a random UUID string as its id. The id is made when the request object is
 * built and stays fixed for the object's life.
 */
package com.dalveren.app.biz.chat.impl.network.request.chat;

import java.util.UUID;

/**
 * A request to send a chat message; its id, made once, names the message until the server gives
 * one.
 */
public class SendChatMessageRequest {

    /** A request's id. */
    public static final class RequestId {
        private final String value = UUID.randomUUID().toString();

        public String asString() {
            return value;
        }
    }

    private final RequestId id = new RequestId();

    /**
     * Returns the same RequestId on every call.
     */
    public RequestId getId() {
        return id;
    }
}
