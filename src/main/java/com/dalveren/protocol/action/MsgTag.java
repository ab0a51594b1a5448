package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

/**
 * Wire protobuf message. Field tags 5 and 14 are unused, and a field left unset is null rather
 * than its DEFAULT_ constant, so readers must fall back to those constants.
 */
public final class MsgTag extends Message {

    private static final long serialVersionUID = 0L;

    public static final Boolean DEFAULT_NEED_HIDE_TRANSLATION = Boolean.FALSE;

    public static final Boolean DEFAULT_IS_CS_CHAT = Boolean.FALSE;

    public static final Boolean DEFAULT_IS_CHATBOT_SESSION = Boolean.FALSE;

    public static final Integer DEFAULT_MSG_TAG_OPT = 0;

    public static final Boolean DEFAULT_CHATBOT_SERVE_FEATURE = Boolean.FALSE;

    public static final Boolean DEFAULT_IS_RCMD_REPLY = Boolean.FALSE;

    public static final Integer DEFAULT_MSG_UI_OPT = 0;

    public static final Integer DEFAULT_SKIP_LOGIC_OPT = 0;

    public static final Integer DEFAULT_SHORTCUT_TOOL_SOURCE = 0;

    /**
     * Long because field 16 is INT64 and holds MsgButtonStatusOption bits.
     */
    public static final Long DEFAULT_MSG_BUTTON_STATUS_OPT = 0L;

    @ProtoField(tag = 1, type = Message.Datatype.BOOL)
    public final Boolean need_hide_translation;

    /**
     * Deprecated, but it stays in equals, hashCode and the builder so tag 2 still reads and
     * writes.
     */
    @Deprecated
    @ProtoField(deprecated = true, tag = 2, type = Message.Datatype.BOOL)
    public final Boolean is_cs_chat;

    @ProtoField(tag = 3, type = Message.Datatype.BOOL)
    public final Boolean is_chatbot_session;

    @ProtoField(tag = 4)
    public final ChoiceInfo choice_info;

    @ProtoField(tag = 6, type = Message.Datatype.INT32)
    public final Integer msg_tag_opt;

    @ProtoField(tag = 7, type = Message.Datatype.BOOL)
    public final Boolean chatbot_serve_feature;

    @ProtoField(tag = 8, type = Message.Datatype.BOOL)
    public final Boolean is_rcmd_reply;

    @ProtoField(tag = 9)
    public final OfficialInfo official_info;

    @ProtoField(tag = 10)
    public final BotInfo bot_info;

    @ProtoField(tag = 11, type = Message.Datatype.INT32)
    public final Integer msg_ui_opt;

    @ProtoField(tag = 12, type = Message.Datatype.INT32)
    public final Integer skip_logic_opt;

    @ProtoField(tag = 13, type = Message.Datatype.INT32)
    public final Integer shortcut_tool_source;

    @ProtoField(tag = 15)
    public final MsgTagInfo tag_info;

    @ProtoField(tag = 16, type = Message.Datatype.INT64)
    public final Long msg_button_status_opt;

    private MsgTag(Builder builder) {
        this(
                builder.need_hide_translation,
                builder.is_cs_chat,
                builder.is_chatbot_session,
                builder.choice_info,
                builder.msg_tag_opt,
                builder.chatbot_serve_feature,
                builder.is_rcmd_reply,
                builder.official_info,
                builder.bot_info,
                builder.msg_ui_opt,
                builder.skip_logic_opt,
                builder.shortcut_tool_source,
                builder.tag_info,
                builder.msg_button_status_opt
        );
        // Hands the builder to the Wire base, which keeps any unknown fields it carried so they
        // survive re-encoding.
        setBuilder(builder);
    }

    public MsgTag(
            Boolean need_hide_translation,
            Boolean is_cs_chat,
            Boolean is_chatbot_session,
            ChoiceInfo choice_info,
            Integer msg_tag_opt,
            Boolean chatbot_serve_feature,
            Boolean is_rcmd_reply,
            OfficialInfo official_info,
            BotInfo bot_info,
            Integer msg_ui_opt,
            Integer skip_logic_opt,
            Integer shortcut_tool_source,
            MsgTagInfo tag_info,
            Long msg_button_status_opt
    ) {
        this.need_hide_translation = need_hide_translation;
        this.is_cs_chat = is_cs_chat;
        this.is_chatbot_session = is_chatbot_session;
        this.choice_info = choice_info;
        this.msg_tag_opt = msg_tag_opt;
        this.chatbot_serve_feature = chatbot_serve_feature;
        this.is_rcmd_reply = is_rcmd_reply;
        this.official_info = official_info;
        this.bot_info = bot_info;
        this.msg_ui_opt = msg_ui_opt;
        this.skip_logic_opt = skip_logic_opt;
        this.shortcut_tool_source = shortcut_tool_source;
        this.tag_info = tag_info;
        this.msg_button_status_opt = msg_button_status_opt;
    }

    /**
     * Two tags are equal only when every field matches, with null equal only to null.
     */
    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof MsgTag)) return false;
        MsgTag o = (MsgTag) other;
        return equals(need_hide_translation, o.need_hide_translation)
                && equals(is_cs_chat, o.is_cs_chat)
                && equals(is_chatbot_session, o.is_chatbot_session)
                && equals(choice_info, o.choice_info)
                && equals(msg_tag_opt, o.msg_tag_opt)
                && equals(chatbot_serve_feature, o.chatbot_serve_feature)
                && equals(is_rcmd_reply, o.is_rcmd_reply)
                && equals(official_info, o.official_info)
                && equals(bot_info, o.bot_info)
                && equals(msg_ui_opt, o.msg_ui_opt)
                && equals(skip_logic_opt, o.skip_logic_opt)
                && equals(shortcut_tool_source, o.shortcut_tool_source)
                && equals(tag_info, o.tag_info)
                && equals(msg_button_status_opt, o.msg_button_status_opt);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the inherited hashCode field, and 0 means it has not been computed
        // yet. If the true hash is 0 it is worked out again on each call, which is harmless
        // because the fields are final.
        int result = hashCode;
        if (result == 0) {
            // A null field adds 0. With only need_hide_translation = TRUE set, the result is 1231
            // times 37 to the power 13, wrapping in int.
            result = (need_hide_translation != null ? need_hide_translation.hashCode() : 0);
            result = result * 37 + (is_cs_chat != null ? is_cs_chat.hashCode() : 0);
            result = result * 37 + (is_chatbot_session != null ? is_chatbot_session.hashCode() : 0);
            result = result * 37 + (choice_info != null ? choice_info.hashCode() : 0);
            result = result * 37 + (msg_tag_opt != null ? msg_tag_opt.hashCode() : 0);
            result = result * 37 + (chatbot_serve_feature != null ? chatbot_serve_feature.hashCode() : 0);
            result = result * 37 + (is_rcmd_reply != null ? is_rcmd_reply.hashCode() : 0);
            result = result * 37 + (official_info != null ? official_info.hashCode() : 0);
            result = result * 37 + (bot_info != null ? bot_info.hashCode() : 0);
            result = result * 37 + (msg_ui_opt != null ? msg_ui_opt.hashCode() : 0);
            result = result * 37 + (skip_logic_opt != null ? skip_logic_opt.hashCode() : 0);
            result = result * 37 + (shortcut_tool_source != null ? shortcut_tool_source.hashCode() : 0);
            result = result * 37 + (tag_info != null ? tag_info.hashCode() : 0);
            result = result * 37 + (msg_button_status_opt != null ? msg_button_status_opt.hashCode() : 0);
            hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<MsgTag> {

        public Boolean need_hide_translation;

        public Boolean is_cs_chat;

        public Boolean is_chatbot_session;

        public ChoiceInfo choice_info;

        public Integer msg_tag_opt;

        public Boolean chatbot_serve_feature;

        public Boolean is_rcmd_reply;

        public OfficialInfo official_info;

        public BotInfo bot_info;

        public Integer msg_ui_opt;

        public Integer skip_logic_opt;

        public Integer shortcut_tool_source;

        public MsgTagInfo tag_info;

        public Long msg_button_status_opt;

        public Builder() {
        }

        /**
         * Copies fields from an existing tag so one can be changed without touching the original.
         * A null message leaves every field null.
         */
        public Builder(MsgTag message) {
            super(message);
            if (message == null) return;
            this.need_hide_translation = message.need_hide_translation;
            this.is_cs_chat = message.is_cs_chat;
            this.is_chatbot_session = message.is_chatbot_session;
            this.choice_info = message.choice_info;
            this.msg_tag_opt = message.msg_tag_opt;
            this.chatbot_serve_feature = message.chatbot_serve_feature;
            this.is_rcmd_reply = message.is_rcmd_reply;
            this.official_info = message.official_info;
            this.bot_info = message.bot_info;
            this.msg_ui_opt = message.msg_ui_opt;
            this.skip_logic_opt = message.skip_logic_opt;
            this.shortcut_tool_source = message.shortcut_tool_source;
            this.tag_info = message.tag_info;
            this.msg_button_status_opt = message.msg_button_status_opt;
        }

        public Builder need_hide_translation(Boolean need_hide_translation) {
            this.need_hide_translation = need_hide_translation;
            return this;
        }

        @Deprecated
        public Builder is_cs_chat(Boolean is_cs_chat) {
            this.is_cs_chat = is_cs_chat;
            return this;
        }

        public Builder is_chatbot_session(Boolean is_chatbot_session) {
            this.is_chatbot_session = is_chatbot_session;
            return this;
        }

        public Builder choice_info(ChoiceInfo choice_info) {
            this.choice_info = choice_info;
            return this;
        }

        public Builder msg_tag_opt(Integer msg_tag_opt) {
            this.msg_tag_opt = msg_tag_opt;
            return this;
        }

        public Builder chatbot_serve_feature(Boolean chatbot_serve_feature) {
            this.chatbot_serve_feature = chatbot_serve_feature;
            return this;
        }

        public Builder is_rcmd_reply(Boolean is_rcmd_reply) {
            this.is_rcmd_reply = is_rcmd_reply;
            return this;
        }

        public Builder official_info(OfficialInfo official_info) {
            this.official_info = official_info;
            return this;
        }

        public Builder bot_info(BotInfo bot_info) {
            this.bot_info = bot_info;
            return this;
        }

        public Builder msg_ui_opt(Integer msg_ui_opt) {
            this.msg_ui_opt = msg_ui_opt;
            return this;
        }

        public Builder skip_logic_opt(Integer skip_logic_opt) {
            this.skip_logic_opt = skip_logic_opt;
            return this;
        }

        public Builder shortcut_tool_source(Integer shortcut_tool_source) {
            this.shortcut_tool_source = shortcut_tool_source;
            return this;
        }

        public Builder tag_info(MsgTagInfo tag_info) {
            this.tag_info = tag_info;
            return this;
        }

        public Builder msg_button_status_opt(Long msg_button_status_opt) {
            this.msg_button_status_opt = msg_button_status_opt;
            return this;
        }

        @Override
        public MsgTag build() {
            return new MsgTag(this);
        }
    }
}
