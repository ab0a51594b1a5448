/*
 * Immutable set of switches for one kind of message; the Builder holds mutable public fields with
 * defaults and the protected constructor copies them, so subclasses add flags by extending both
 * the class and the builder.
 */
package com.dalveren.sdk.modules.chat;

/**
 * Display and interaction switches of one kind of chat message, made with {@link Builder}.
 */
public class ChatMessageConfig {
    public final boolean needFilterInGroup;
    public final boolean consumeClick;
    public final boolean showStatus;
    public final boolean upload;
    public final boolean multiple;
    public final boolean recall;
    public final boolean showBubble;
    public final boolean fullWidth;
    public final boolean showTimestamp;

    /**
     * Protected, so instances come only from build or subclass constructors; each field is copied
     * once and later builder changes don't reach it.
     */
    protected ChatMessageConfig(Builder builder) {
        this.needFilterInGroup = builder.needFilterInGroup;
        this.consumeClick = builder.consumeClick;
        this.showStatus = builder.showStatus;
        this.upload = builder.upload;
        this.multiple = builder.multiple;
        this.recall = builder.recall;
        this.showBubble = builder.showBubble;
        this.fullWidth = builder.fullWidth;
        this.showTimestamp = builder.showTimestamp;
    }

    /**
     * By default a message is filtered in groups, shows status, can be recalled and has a bubble;
     * click consumption, upload, multi-select, full width and timestamp are all off.
     */
    public static class Builder {
        public boolean needFilterInGroup = true;
        public boolean consumeClick = false;
        public boolean showStatus = true;
        public boolean upload = false;
        public boolean multiple = false;
        public boolean recall = true;
        public boolean showBubble = true;
        public boolean fullWidth = false;
        public boolean showTimestamp = false;

        /**
         * Subclass builders override this with a covariant return so that they produce their own
         * config type.
         */
        public ChatMessageConfig build() {
            return new ChatMessageConfig(this);
        }
    }
}
