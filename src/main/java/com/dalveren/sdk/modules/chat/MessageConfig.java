/*
 * Adds twelve flags to the base switches, covering reply, forward, delete, copy, unread counting
 * and preview; its Builder extends the base builder, so one object sets all the flags before
 * build.
 */
package com.dalveren.sdk.modules.chat;

/**
 * Message config with the reply, forward, delete, copy and preview switches, made with
 * {@link Builder}. It is a {@link ChatMessageConfig}, so handlers may return it as theirs.
 */
public class MessageConfig extends ChatMessageConfig {
    public final boolean reply;
    public final boolean delete;
    public final boolean forward;
    public final boolean isQuotable;
    public final boolean incrementUnread;
    public final boolean isMessagePenetrated;
    public final boolean showPreview;
    public final boolean enableCopy;
    public final boolean enableLongPress;
    public final boolean isEnableForward;
    public final boolean isEnableQuoteAndReply;
    public final boolean shouldPreview;

    protected MessageConfig(Builder builder) {
        // The nine inherited switches are copied first, then this level's twelve, each exactly as
        // set.
        super(builder);
        this.reply = builder.reply;
        this.delete = builder.delete;
        // forward and isEnableForward are separate fields, as are reply and isEnableQuoteAndReply,
        // so a builder may set each pair to different values.
        this.forward = builder.forward;
        this.isQuotable = builder.isQuotable;
        this.incrementUnread = builder.incrementUnread;
        this.isMessagePenetrated = builder.isMessagePenetrated;
        this.showPreview = builder.showPreview;
        this.enableCopy = builder.enableCopy;
        this.enableLongPress = builder.enableLongPress;
        this.isEnableForward = builder.isEnableForward;
        this.isEnableQuoteAndReply = builder.isEnableQuoteAndReply;
        this.shouldPreview = builder.shouldPreview;
    }

    public static class Builder extends ChatMessageConfig.Builder {
        /**
         * Six flags default to true: reply, forward, isQuotable, isMessagePenetrated, showPreview
         * and isEnableForward.
         */
        public boolean reply = true;
        /**
         * The other six default to false: delete, incrementUnread, enableCopy, enableLongPress,
         * isEnableQuoteAndReply and shouldPreview.
         */
        public boolean delete = false;
        public boolean forward = true;
        public boolean isQuotable = true;
        public boolean incrementUnread = false;
        public boolean isMessagePenetrated = true;
        public boolean showPreview = true;
        public boolean enableCopy = false;
        public boolean enableLongPress = false;
        public boolean isEnableForward = true;
        public boolean isEnableQuoteAndReply = false;
        public boolean shouldPreview = false;

        /**
         * The covariant return makes this builder give a MessageConfig; new
         * MessageConfig.Builder().build() also keeps the base defaults, such as showBubble true
         * and multiple false.
         */
        @Override
        public MessageConfig build() {
            return new MessageConfig(this);
        }
    }
}
