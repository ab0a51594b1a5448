/*
 * Adds three flags, all true by default, to the base message config; the builder chain mirrors the
 * class chain, so one builder sets both levels.
 */
package com.dalveren.sdk.modules.chat;

/**
 * Message config of a card kept in the chat's history: whether it is stored, shown and may be
 * replied to. It is a {@link ChatMessageConfig}, so handlers may return it as theirs.
 */
public class ChatConfig extends ChatMessageConfig {
    public final boolean isPersistent;
    public final boolean isVisible;
    public final boolean isReplyable;

    protected ChatConfig(Builder builder) {
        // The inherited switches are copied first; this works because ChatConfig.Builder extends
        // the base builder and carries those fields too.
        super(builder);
        this.isPersistent = builder.isPersistent;
        this.isVisible = builder.isVisible;
        this.isReplyable = builder.isReplyable;
    }

    public static class Builder extends ChatMessageConfig.Builder {
        public boolean isPersistent = true;
        public boolean isVisible = true;
        public boolean isReplyable = true;

        /**
         * The covariant return type makes build on this builder give a ChatConfig rather than the
         * base type.
         */
        @Override
        public ChatConfig build() {
            return new ChatConfig(this);
        }
    }
}
