/*
 * Immutable Wire message holding a shop's FAQ card for a chat. It carries the user, shop and FAQ
 * ids, an opening text, four repeated lists of nested choice messages and a flag for the
 * seller-chat button. The nested Category, Question, OtherFaqType and Intent types are each a
 * separate Wire message that repeats the outer pattern: a public constructor, a private one taking
 * a Builder, field-by-field equals and a cached hashCode. The outer Builder collects scalars and
 * lists. build() then goes through the public constructor, which runs every list through
 * immutableCopyOf before storing it.
 */
package com.dalveren.protocol.shop;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.List;

/**
 * Wire message of a shop's FAQ message in chat: its opening text and the categories, questions,
 * other FAQ types and chatbot intents the buyer can pick, and whether the button to chat with the
 * seller is disabled. The field numbers are not in the tree: they follow the order of the fields
 * here.
 */
public final class ChatMsgNewFaq extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * The three ids are UINT64 values held in signed Longs, so ids above Long.MAX_VALUE read back
     * as negatives. A null means unset.
     */
    @ProtoField(tag = 1, type = Message.Datatype.UINT64)
    public final Long user_id;

    @ProtoField(tag = 2, type = Message.Datatype.UINT64)
    public final Long shop_id;

    @ProtoField(tag = 3, type = Message.Datatype.UINT64)
    public final Long faq_id;

    @ProtoField(tag = 4, type = Message.Datatype.STRING)
    public final String opening;

    /**
     * Giving messageType instead of a Datatype tells Wire that each element is an embedded message
     * of the named nested class, encoded as its own occurrence of the tag.
     */
    @ProtoField(tag = 5, label = Message.Label.REPEATED, messageType = Category.class)
    public final List<Category> categories;

    @ProtoField(tag = 6, label = Message.Label.REPEATED, messageType = OtherFaqType.class)
    public final List<OtherFaqType> other_faq_types;

    @ProtoField(tag = 7, label = Message.Label.REPEATED, messageType = Question.class)
    public final List<Question> questions;

    /**
     * Despite the singular name, this holds any number of Intent entries. The Builder setter is
     * likewise intent(...).
     */
    @ProtoField(tag = 8, label = Message.Label.REPEATED, messageType = Intent.class)
    public final List<Intent> intent;

    /**
     * This is a Boolean rather than a boolean, so null (unset) is distinct from false. Readers
     * have to handle all three states.
     */
    @ProtoField(tag = 9, type = Message.Datatype.BOOL)
    public final Boolean disable_seller_chat_button;

    /**
     * Both direct callers and build() end up here, so every list goes through immutableCopyOf
     * whichever path created the message.
     */
    public ChatMsgNewFaq(Long userId, Long shopId, Long faqId, String opening, List<Category> categories, List<OtherFaqType> otherFaqTypes, List<Question> questions, List<Intent> intent, Boolean disableSellerChatButton) {
        this.user_id = userId;
        this.shop_id = shopId;
        this.faq_id = faqId;
        this.opening = opening;
        this.categories = immutableCopyOf(categories);
        this.other_faq_types = immutableCopyOf(otherFaqTypes);
        this.questions = immutableCopyOf(questions);
        this.intent = immutableCopyOf(intent);
        this.disable_seller_chat_button = disableSellerChatButton;
    }

    /**
     * setBuilder can only run after the this(...) call, because Java requires that call first. At
     * that point all nine final fields are set.
     */
    private ChatMsgNewFaq(Builder builder) {
        this(builder.user_id, builder.shop_id, builder.faq_id, builder.opening, builder.categories, builder.other_faq_types, builder.questions, builder.intent, builder.disable_seller_chat_button);
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof ChatMsgNewFaq)) {
            return false;
        }
        ChatMsgNewFaq other = (ChatMsgNewFaq) obj;
        // List fields compare through List.equals, which checks size and then each element in
        // order with the nested message's own equals. Two cards with the same categories in a
        // different order are therefore not equal.
        return equals(this.user_id, other.user_id)
                && equals(this.shop_id, other.shop_id)
                && equals(this.faq_id, other.faq_id)
                && equals(this.opening, other.opening)
                && equals(this.categories, other.categories)
                && equals(this.other_faq_types, other.other_faq_types)
                && equals(this.questions, other.questions)
                && equals(this.intent, other.intent)
                && equals(this.disable_seller_chat_button, other.disable_seller_chat_button);
    }

    @Override
    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            result = this.user_id != null ? this.user_id.hashCode() : 0;
            result = result * 37 + (this.shop_id != null ? this.shop_id.hashCode() : 0);
            result = result * 37 + (this.faq_id != null ? this.faq_id.hashCode() : 0);
            result = result * 37 + (this.opening != null ? this.opening.hashCode() : 0);
            // A null list adds 1 where a null scalar adds 0. With every field null, the steps run
            // 0, 0, 0, 0, then 1, 38, 1407 and 52060, and finally 52060*37 = 1926220.
            result = result * 37 + (this.categories != null ? this.categories.hashCode() : 1);
            result = result * 37 + (this.other_faq_types != null ? this.other_faq_types.hashCode() : 1);
            result = result * 37 + (this.questions != null ? this.questions.hashCode() : 1);
            result = result * 37 + (this.intent != null ? this.intent.hashCode() : 1);
            result = result * 37 + (this.disable_seller_chat_button != null ? this.disable_seller_chat_button.hashCode() : 0);
            this.hashCode = result;
        }
        return result;
    }

    public static final class Builder extends Message.Builder<ChatMsgNewFaq> {

        public Long user_id;
        public Long shop_id;
        public Long faq_id;
        public String opening;
        public List<Category> categories;
        public List<OtherFaqType> other_faq_types;
        public List<Question> questions;
        public List<Intent> intent;
        public Boolean disable_seller_chat_button;

        public Builder() {
        }

        /**
         * With null, the builder stays empty like the no-argument one. Otherwise the lists are
         * taken through copyOf while scalars are assigned directly.
         */
        public Builder(ChatMsgNewFaq message) {
            super(message);
            if (message != null) {
                this.user_id = message.user_id;
                this.shop_id = message.shop_id;
                this.faq_id = message.faq_id;
                this.opening = message.opening;
                this.categories = copyOf(message.categories);
                this.other_faq_types = copyOf(message.other_faq_types);
                this.questions = copyOf(message.questions);
                this.intent = copyOf(message.intent);
                this.disable_seller_chat_button = message.disable_seller_chat_button;
            }
        }

        public Builder user_id(Long userId) {
            this.user_id = userId;
            return this;
        }

        public Builder shop_id(Long shopId) {
            this.shop_id = shopId;
            return this;
        }

        public Builder faq_id(Long faqId) {
            this.faq_id = faqId;
            return this;
        }

        public Builder opening(String opening) {
            this.opening = opening;
            return this;
        }

        /**
         * Each list setter stores the result of the Wire base's checkForNulls and replaces any
         * earlier list. There is no per-item add, so the whole list is supplied at once.
         */
        public Builder categories(List<Category> categories) {
            this.categories = checkForNulls(categories);
            return this;
        }

        public Builder other_faq_types(List<OtherFaqType> otherFaqTypes) {
            this.other_faq_types = checkForNulls(otherFaqTypes);
            return this;
        }

        public Builder questions(List<Question> questions) {
            this.questions = checkForNulls(questions);
            return this;
        }

        public Builder intent(List<Intent> intent) {
            this.intent = checkForNulls(intent);
            return this;
        }

        public Builder disable_seller_chat_button(Boolean disableSellerChatButton) {
            this.disable_seller_chat_button = disableSellerChatButton;
            return this;
        }

        @Override
        public ChatMsgNewFaq build() {
            // Each call makes a new message from the builder's current fields and leaves the
            // builder unchanged, so build() may be called again after further setter calls.
            return new ChatMsgNewFaq(this);
        }
    }

    /**
     * One FAQ category offered to choose.
     */
    public static final class Category extends Message {

        private static final long serialVersionUID = 0L;

        /**
         * A UINT64 id kept in a Long, the same form as category_id in Question and in
         * ChatMsgFaqCategoryChoice, so values pass between them without conversion.
         */
        @ProtoField(tag = 1, type = Message.Datatype.UINT64)
        public final Long category_id;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String title;

        public Category(Long categoryId, String title) {
            this.category_id = categoryId;
            this.title = title;
        }

        /**
         * Java requires the this(...) call to come first, so setBuilder runs only after both
         * fields are set.
         */
        private Category(Builder builder) {
            this(builder.category_id, builder.title);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Category)) {
                return false;
            }
            Category other = (Category) obj;
            return equals(this.category_id, other.category_id)
                    && equals(this.title, other.title);
        }

        @Override
        public int hashCode() {
            // The hash is cached after the first computation. Example: category_id 4 with a null
            // title gives 4 and then 4*37 = 148.
            int result = this.hashCode;
            if (result == 0) {
                result = this.category_id != null ? this.category_id.hashCode() : 0;
                result = result * 37 + (this.title != null ? this.title.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Category> {

            public Long category_id;
            public String title;

            public Builder() {
            }

            /**
             * A null message leaves both fields null. Otherwise the id and title are carried over
             * for editing.
             */
            public Builder(Category message) {
                super(message);
                if (message != null) {
                    this.category_id = message.category_id;
                    this.title = message.title;
                }
            }

            public Builder category_id(Long categoryId) {
                this.category_id = categoryId;
                return this;
            }

            public Builder title(String title) {
                this.title = title;
                return this;
            }

            @Override
            public Category build() {
                return new Category(this);
            }
        }
    }

    /**
     * One FAQ question offered to choose, with the data passed back when it is chosen.
     */
    public static final class Question extends Message {

        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.UINT64)
        public final Long question_id;

        @ProtoField(tag = 2, type = Message.Datatype.UINT64)
        public final Long category_id;

        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String text;

        @ProtoField(tag = 4, type = Message.Datatype.STRING)
        public final String pass_through_data;

        /**
         * The two Long parameters come first and sit side by side, so swapping question_id and
         * category_id still compiles. The Builder's named setters avoid that risk.
         */
        public Question(Long questionId, Long categoryId, String text, String passThroughData) {
            this.question_id = questionId;
            this.category_id = categoryId;
            this.text = text;
            this.pass_through_data = passThroughData;
        }

        private Question(Builder builder) {
            this(builder.question_id, builder.category_id, builder.text, builder.pass_through_data);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Question)) {
                return false;
            }
            Question other = (Question) obj;
            // Questions match only when all four fields match, including the pass-through string,
            // so two entries with the same ids and text but different pass-through data are not
            // equal.
            return equals(this.question_id, other.question_id)
                    && equals(this.category_id, other.category_id)
                    && equals(this.text, other.text)
                    && equals(this.pass_through_data, other.pass_through_data);
        }

        @Override
        public int hashCode() {
            int result = this.hashCode;
            if (result == 0) {
                // Example: question_id 1, category_id 2, with text and pass_through_data null,
                // gives 1, then 1*37+2 = 39, then 1443 and 53391. The result is cached unless it
                // comes out as 0.
                result = this.question_id != null ? this.question_id.hashCode() : 0;
                result = result * 37 + (this.category_id != null ? this.category_id.hashCode() : 0);
                result = result * 37 + (this.text != null ? this.text.hashCode() : 0);
                result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Question> {

            public Long question_id;
            public Long category_id;
            public String text;
            public String pass_through_data;

            public Builder() {
            }

            /**
             * Starts from an existing question's four values, or from all nulls if the message is
             * null.
             */
            public Builder(Question message) {
                super(message);
                if (message != null) {
                    this.question_id = message.question_id;
                    this.category_id = message.category_id;
                    this.text = message.text;
                    this.pass_through_data = message.pass_through_data;
                }
            }

            public Builder question_id(Long questionId) {
                this.question_id = questionId;
                return this;
            }

            public Builder category_id(Long categoryId) {
                this.category_id = categoryId;
                return this;
            }

            public Builder text(String text) {
                this.text = text;
                return this;
            }

            public Builder pass_through_data(String passThroughData) {
                this.pass_through_data = passThroughData;
                return this;
            }

            @Override
            public Question build() {
                return new Question(this);
            }
        }
    }

    /**
     * Another FAQ type offered to choose, with its translated label.
     */
    public static final class OtherFaqType extends Message {

        private static final long serialVersionUID = 0L;

        /**
         * An INT32 kept in an Integer, unlike the UINT64 Long ids of the other nested types.
         * Assigning it to a Long field such as ChatMsgFaqTypeChoice.type_id needs a widening
         * conversion.
         */
        @ProtoField(tag = 1, type = Message.Datatype.INT32)
        public final Integer type_id;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String type_translation;

        public OtherFaqType(Integer typeId, String typeTranslation) {
            this.type_id = typeId;
            this.type_translation = typeTranslation;
        }

        private OtherFaqType(Builder builder) {
            this(builder.type_id, builder.type_translation);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof OtherFaqType)) {
                return false;
            }
            OtherFaqType other = (OtherFaqType) obj;
            return equals(this.type_id, other.type_id)
                    && equals(this.type_translation, other.type_translation);
        }

        @Override
        public int hashCode() {
            // Integer.hashCode is the int value itself. Example: type_id 2 with a null translation
            // gives 2*37 = 74.
            int result = this.hashCode;
            if (result == 0) {
                result = this.type_id != null ? this.type_id.hashCode() : 0;
                result = result * 37 + (this.type_translation != null ? this.type_translation.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<OtherFaqType> {

            public Integer type_id;
            public String type_translation;

            public Builder() {
            }

            /**
             * A null message gives an empty builder. Otherwise the type id and its translation are
             * copied into the builder's fields.
             */
            public Builder(OtherFaqType message) {
                super(message);
                if (message != null) {
                    this.type_id = message.type_id;
                    this.type_translation = message.type_translation;
                }
            }

            public Builder type_id(Integer typeId) {
                this.type_id = typeId;
                return this;
            }

            public Builder type_translation(String typeTranslation) {
                this.type_translation = typeTranslation;
                return this;
            }

            @Override
            public OtherFaqType build() {
                return new OtherFaqType(this);
            }
        }
    }

    /**
     * One chatbot intent offered to ask, with the data passed back when it is chosen.
     */
    public static final class Intent extends Message {

        private static final long serialVersionUID = 0L;

        @ProtoField(tag = 1, type = Message.Datatype.UINT64)
        public final Long intent_id;

        @ProtoField(tag = 2, type = Message.Datatype.STRING)
        public final String text;

        @ProtoField(tag = 3, type = Message.Datatype.STRING)
        public final String pass_through_data;

        /**
         * The arguments follow tag order: the intent id, then the display text, then the
         * pass-through string. The two Strings can be swapped without a compile error.
         */
        public Intent(Long intentId, String text, String passThroughData) {
            this.intent_id = intentId;
            this.text = text;
            this.pass_through_data = passThroughData;
        }

        private Intent(Builder builder) {
            this(builder.intent_id, builder.text, builder.pass_through_data);
            setBuilder(builder);
        }

        @Override
        public boolean equals(Object obj) {
            if (obj == this) {
                return true;
            } else if (!(obj instanceof Intent)) {
                return false;
            }
            Intent other = (Intent) obj;
            // All three fields must match for two intents to be equal. The comparison stops at the
            // first difference.
            return equals(this.intent_id, other.intent_id)
                    && equals(this.text, other.text)
                    && equals(this.pass_through_data, other.pass_through_data);
        }

        @Override
        public int hashCode() {
            // Example: intent_id 9 with both strings null gives 9, then 333 and 12321. That value
            // is cached in the inherited field for later calls.
            int result = this.hashCode;
            if (result == 0) {
                result = this.intent_id != null ? this.intent_id.hashCode() : 0;
                result = result * 37 + (this.text != null ? this.text.hashCode() : 0);
                result = result * 37 + (this.pass_through_data != null ? this.pass_through_data.hashCode() : 0);
                this.hashCode = result;
            }
            return result;
        }

        public static final class Builder extends Message.Builder<Intent> {

            public Long intent_id;
            public String text;
            public String pass_through_data;

            public Builder() {
            }

            /**
             * With null, all three fields stay null. Otherwise they start from the given intent so
             * one can be changed before build().
             */
            public Builder(Intent message) {
                super(message);
                if (message != null) {
                    this.intent_id = message.intent_id;
                    this.text = message.text;
                    this.pass_through_data = message.pass_through_data;
                }
            }

            public Builder intent_id(Long intentId) {
                this.intent_id = intentId;
                return this;
            }

            public Builder text(String text) {
                this.text = text;
                return this;
            }

            public Builder pass_through_data(String passThroughData) {
                this.pass_through_data = passThroughData;
                return this;
            }

            @Override
            public Intent build() {
                return new Intent(this);
            }
        }
    }
}
