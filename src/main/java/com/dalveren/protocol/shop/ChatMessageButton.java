/*
 * Describes a button on a chat card as a Wire protobuf message, with a nested LandingPageUrl
 * message for its link target. Both classes can be made through a public constructor or through a
 * Builder whose build() goes through a private constructor that also hands the builder to Wire's
 * base class. The label is a nested ChatTextInfo and the link a nested LandingPageUrl, so reading
 * the link takes button.landing_page_url_for_app.link, and either step may be null.
 */
package com.dalveren.protocol.shop;

import com.dalveren.protocol.shop.chat.genericmsg.ChatTextTranslated;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of a button on a chat card: its id, label, whether it is greyed out and the app link it opens. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMessageButton extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * Tags 1 to 4 fix each field's identity on the wire: reordering the fields is harmless, but
     * changing a tag is not.
     */
    @ProtoField(tag = 1, type = Message.Datatype.INT32)
    public final Integer button_id;

    @ProtoField(tag = 2)
    public final ChatTextInfo button_text;

    /**
     * A boxed Boolean, so null (not sent) is a third state beside true and false.
     */
    @ProtoField(tag = 3, type = Message.Datatype.BOOL)
    public final Boolean button_greyed_out;

    @ProtoField(tag = 4)
    public final LandingPageUrl landing_page_url_for_app;

    public ChatMessageButton(Integer button_id, ChatTextInfo button_text, Boolean button_greyed_out, LandingPageUrl landing_page_url_for_app) {
        this.button_id = button_id;
        this.button_text = button_text;
        this.button_greyed_out = button_greyed_out;
        this.landing_page_url_for_app = landing_page_url_for_app;
    }

    private ChatMessageButton(Builder builder) {
        this(builder.button_id, builder.button_text, builder.button_greyed_out, builder.landing_page_url_for_app);
        // Only this path calls setBuilder, so a message made through the public constructor
        // carries no unknown fields.
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatMessageButton> {
        public Integer button_id;
        public ChatTextInfo button_text;
        public Boolean button_greyed_out;
        public LandingPageUrl landing_page_url_for_app;

        public Builder() {
        }

        public Builder button_id(Integer button_id) {
            this.button_id = button_id;
            return this;
        }

        public Builder button_text(ChatTextInfo button_text) {
            this.button_text = button_text;
            return this;
        }

        public Builder button_greyed_out(Boolean button_greyed_out) {
            this.button_greyed_out = button_greyed_out;
            return this;
        }

        public Builder landing_page_url_for_app(LandingPageUrl landing_page_url_for_app) {
            this.landing_page_url_for_app = landing_page_url_for_app;
            return this;
        }

        @Override
        public ChatMessageButton build() {
            return new ChatMessageButton(this);
        }
    }

    /** The page a button opens in the app. */
    public static final class LandingPageUrl extends Message {

        private static final long serialVersionUID = 0L;

        /**
         * This tag 1 is scoped to LandingPageUrl and does not clash with button_id's tag 1 in the
         * outer message.
         */
        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String link;

        public LandingPageUrl(String link) {
            this.link = link;
        }

        private LandingPageUrl(Builder builder) {
            this(builder.link);
            setBuilder(builder);
        }

        public static final class Builder extends Message.Builder<LandingPageUrl> {
            public String link;

            public Builder() {
            }

            public Builder link(String link) {
                this.link = link;
                return this;
            }

            @Override
            public LandingPageUrl build() {
                return new LandingPageUrl(this);
            }
        }
    }
}
