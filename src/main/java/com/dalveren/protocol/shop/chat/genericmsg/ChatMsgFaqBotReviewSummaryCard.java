/*
 * Nests four message types. The card holds one MetaInfo plus repeated Comment and Tag entries, and
 * each Comment may hold a CommentHighlightText that wraps a ChatTextTranslated. Every type is
 * built either by its public constructor or by its Builder, whose build() goes through that
 * constructor and then calls setBuilder. Only the outer card overrides equals and hashCode, so the
 * nested types keep the behaviour they inherit from Message. Builder lists start empty, not null.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of the chatbot's review summary card: the message and shop it belongs to, the
 * buyers' comments (avatar, rating, text and its translation) and the review tags with their
 * counts. The field numbers are not in the tree: they follow the order of the fields here.
 */
public final class ChatMsgFaqBotReviewSummaryCard extends Message {

    private static final long serialVersionUID = 0L;

    @ProtoField(tag = 1)
    public final MetaInfo meta_info;

    @ProtoField(tag = 2, label = Message.Label.REPEATED, messageType = Comment.class)
    public final List<Comment> comments;

    @ProtoField(tag = 3, label = Message.Label.REPEATED, messageType = Tag.class)
    public final List<Tag> tags;

    /**
     * meta_info is stored as passed, while both lists are stored as returned by immutableCopyOf.
     */
    public ChatMsgFaqBotReviewSummaryCard(MetaInfo metaInfo, List<Comment> comments, List<Tag> tags) {
        this.meta_info = metaInfo;
        this.comments = immutableCopyOf(comments);
        this.tags = immutableCopyOf(tags);
    }

    private ChatMsgFaqBotReviewSummaryCard(Builder builder) {
        this(builder.meta_info, builder.comments, builder.tags);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        // The identity check comes first, so comparing a card with itself never walks its lists.
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgFaqBotReviewSummaryCard)) {
            return false;
        }
        ChatMsgFaqBotReviewSummaryCard other = (ChatMsgFaqBotReviewSummaryCard) obj;
        // All three fields must match under Message's equals helpers; the lists' elements are
        // compared with the equality of Comment and Tag.
        return equals(meta_info, other.meta_info) && equals(comments, other.comments) && equals(tags, other.tags);
    }

    @Override
    public int hashCode() {
        // The inherited hashCode field caches the result, with 0 meaning "not computed yet". A
        // card whose fields really hash to 0 is recomputed on each call, with the same result
        // because the fields are final.
        int result = this.hashCode;
        if (result == 0) {
            result = meta_info != null ? meta_info.hashCode() : 0;
            // A null list adds 1, which is the hash of an empty list under the java.util.List
            // contract, so null and empty lists hash alike. Worked example: no meta_info and two
            // empty lists give 0, then 0*37+1 = 1, then 1*37+1 = 38.
            result = result * 37 + (comments != null ? comments.hashCode() : 1);
            result = result * 37 + (tags != null ? tags.hashCode() : 1);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgFaqBotReviewSummaryCard> {
        public MetaInfo meta_info;
        /**
         * Start as empty lists rather than null, so a builder whose list setters are never called
         * hands empty lists to the constructor.
         */
        public List<Comment> comments = Collections.emptyList();
        public List<Tag> tags = Collections.emptyList();

        public Builder() {
        }

        /**
         * Seeds a builder from an existing card for editing. A null message skips the field
         * copying and leaves the defaults above.
         */
        public Builder(ChatMsgFaqBotReviewSummaryCard message) {
            super(message);
            if (message != null) {
                this.meta_info = message.meta_info;
                // Lists go through copyOf here but through checkForNulls in the setters; meta_info
                // is shared by reference.
                this.comments = copyOf(message.comments);
                this.tags = copyOf(message.tags);
            }
        }

        public Builder meta_info(MetaInfo meta_info) {
            this.meta_info = meta_info;
            return this;
        }

        public Builder comments(List<Comment> comments) {
            // Replaces the whole list rather than appending; to add one comment, pass a list
            // holding the old comments plus the new one.
            this.comments = checkForNulls(comments);
            return this;
        }

        public Builder tags(List<Tag> tags) {
            // Same rule as comments: the tag list is replaced as a whole, not merged.
            this.tags = checkForNulls(tags);
            return this;
        }

        @Override
        public ChatMsgFaqBotReviewSummaryCard build() {
            return new ChatMsgFaqBotReviewSummaryCard(this);
        }
    }

    /** The message the card answers and the shop and buyer it is about. */
    public static final class MetaInfo extends Message {
        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String message_id;

        /**
         * All three ids here are STRING, while other messages in this package carry shop ids as
         * INT64, so values must be converted when moving between them.
         */
        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String shop_id;

        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String buyer_id;

        public MetaInfo(String messageId, String shopId, String buyerId) {
            this.message_id = messageId;
            this.shop_id = shopId;
            this.buyer_id = buyerId;
        }

        /**
         * Goes through the public constructor, then records the builder.
         */
        private MetaInfo(Builder builder) {
            this(builder.message_id, builder.shop_id, builder.buyer_id);
            setBuilder(builder);
        }

        /**
         * Has only a no-argument constructor, so an existing MetaInfo cannot be loaded back into
         * it.
         */
        public static final class Builder extends Message.Builder<MetaInfo> {
            public String message_id;
            public String shop_id;
            public String buyer_id;

            public Builder() {
            }

            public Builder message_id(String message_id) {
                this.message_id = message_id;
                return this;
            }

            public Builder shop_id(String shop_id) {
                this.shop_id = shop_id;
                return this;
            }

            public Builder buyer_id(String buyer_id) {
                this.buyer_id = buyer_id;
                return this;
            }

            @Override
            public MetaInfo build() {
                return new MetaInfo(this);
            }
        }
    }

    /** One buyer's comment: avatar, rating (stars), text and the text's translation. */
    public static final class Comment extends Message {
        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String author_portrait_url;

        /**
         * A plain INT32 with no range check; nothing here limits it to a star scale.
         */
        @ProtoField(tag = 2, type = Message.Datatype.INT32)
        public final Integer rating_star;

        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String comment;

        /**
         * Only the translation is nested; the original text stays in comment as a plain string.
         */
        @ProtoField(tag = 4)
        public final CommentHighlightText translated_comment_highlight_text;

        public Comment(String authorPortraitUrl, Integer ratingStar, String comment,
                CommentHighlightText translatedCommentHighlightText) {
            this.author_portrait_url = authorPortraitUrl;
            this.rating_star = ratingStar;
            this.comment = comment;
            this.translated_comment_highlight_text = translatedCommentHighlightText;
        }

        private Comment(Builder builder) {
            this(builder.author_portrait_url, builder.rating_star, builder.comment, builder.translated_comment_highlight_text);
            setBuilder(builder);
        }

        /**
         * Like the other nested builders, it has only a no-argument constructor, and build() can
         * be called repeatedly for fresh Comment instances.
         */
        public static final class Builder extends Message.Builder<Comment> {
            public String author_portrait_url;
            public Integer rating_star;
            public String comment;
            public CommentHighlightText translated_comment_highlight_text;

            public Builder() {
            }

            public Builder author_portrait_url(String author_portrait_url) {
                this.author_portrait_url = author_portrait_url;
                return this;
            }

            public Builder rating_star(Integer rating_star) {
                this.rating_star = rating_star;
                return this;
            }

            public Builder comment(String comment) {
                this.comment = comment;
                return this;
            }

            public Builder translated_comment_highlight_text(CommentHighlightText translated_comment_highlight_text) {
                this.translated_comment_highlight_text = translated_comment_highlight_text;
                return this;
            }

            @Override
            public Comment build() {
                return new Comment(this);
            }
        }
    }

    /** The translation of a comment's highlighted text. */
    public static final class CommentHighlightText extends Message {
        private static final long serialVersionUID = 0L;

        /**
         * The only field; a CommentHighlightText built without it still exists and holds null
         * here.
         */
        @ProtoField(tag = 1)
        public final ChatTextTranslated translated_comment;

        public CommentHighlightText(ChatTextTranslated translatedComment) {
            this.translated_comment = translatedComment;
        }

        private CommentHighlightText(Builder builder) {
            this(builder.translated_comment);
            setBuilder(builder);
        }

        public static final class Builder extends Message.Builder<CommentHighlightText> {
            public ChatTextTranslated translated_comment;

            public Builder() {
            }

            public Builder translated_comment(ChatTextTranslated translated_comment) {
                this.translated_comment = translated_comment;
                return this;
            }

            @Override
            public CommentHighlightText build() {
                return new CommentHighlightText(this);
            }
        }
    }

    /** One review tag and how many reviews carry it. */
    public static final class Tag extends Message {
        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.STRING)
        public final String tag;

        /**
         * A signed INT64 count paired with the tag string; nothing here checks that it is positive
         * or unique per tag.
         */
        @ProtoField(tag = 2, type = Message.Datatype.INT64)
        public final Long tag_count;

        public Tag(String tag, Long tagCount) {
            this.tag = tag;
            this.tag_count = tagCount;
        }

        /**
         * Goes through the public constructor, then records the builder.
         */
        private Tag(Builder builder) {
            this(builder.tag, builder.tag_count);
            setBuilder(builder);
        }

        public static final class Builder extends Message.Builder<Tag> {
            public String tag;
            public Long tag_count;

            public Builder() {
            }

            public Builder tag(String tag) {
                this.tag = tag;
                return this;
            }

            public Builder tag_count(Long tag_count) {
                this.tag_count = tag_count;
                return this;
            }

            @Override
            public Tag build() {
                return new Tag(this);
            }
        }
    }
}
