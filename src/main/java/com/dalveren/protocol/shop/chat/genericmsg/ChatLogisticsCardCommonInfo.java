/*
 * Holds the part shared by logistics chat cards as an immutable Wire message;
 * ChatLogisticsIssueEnquiryCardInfo embeds it as common_info. Values arrive either through the
 * public constructor or through Builder, whose private-constructor path also keeps unknown fields
 * via setBuilder.
 */
package com.dalveren.protocol.shop.chat.genericmsg;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message of what every logistics chat card shows: the order, the user the card is about, the
 * product images and whether the card came from a notification. The field numbers are not in the
 * tree: they follow the order of the fields here.
 */
public final class ChatLogisticsCardCommonInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * A string here, while OrderDetail carries its order id as INT64, so comparing the two needs a
     * conversion.
     */
    @ProtoField(tag = 1, type = Message.Datatype.STRING)
    public final String order_id;

    @ProtoField(tag = 2, type = Message.Datatype.INT64)
    public final Long user_id;

    /**
     * A repeated string; only the Builder's setter rejects null elements, and the constructor
     * accepts whatever list it is given.
     */
    @ProtoField(tag = 3, type = Message.Datatype.STRING, label = Message.Label.REPEATED)
    public final List<String> item_image;

    /**
     * Boxed Boolean, so null stands for a field that was never set and is distinct from false.
     */
    @ProtoField(tag = 4, type = Message.Datatype.BOOL)
    public final Boolean is_from_noti;

    public ChatLogisticsCardCommonInfo(String orderId, Long userId, List<String> itemImage, Boolean isFromNoti) {
        this.order_id = orderId;
        this.user_id = userId;
        this.item_image = immutableCopyOf(itemImage);
        this.is_from_noti = isFromNoti;
    }

    private ChatLogisticsCardCommonInfo(Builder builder) {
        this(builder.order_id, builder.user_id, builder.item_image, builder.is_from_noti);
        setBuilder(builder);
    }

    public static final class Builder extends Message.Builder<ChatLogisticsCardCommonInfo> {
        public String order_id;
        public Long user_id;
        /**
         * Starts empty rather than null, so a message built without images carries an empty list.
         */
        public List<String> item_image = Collections.emptyList();
        public Boolean is_from_noti;

        public Builder() {
        }

        public Builder order_id(String order_id) {
            this.order_id = order_id;
            return this;
        }

        public Builder user_id(Long user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder item_image(List<String> item_image) {
            this.item_image = checkForNulls(item_image);
            return this;
        }

        public Builder is_from_noti(Boolean is_from_noti) {
            this.is_from_noti = is_from_noti;
            return this;
        }

        @Override
        public ChatLogisticsCardCommonInfo build() {
            return new ChatLogisticsCardCommonInfo(this);
        }
    }
}
