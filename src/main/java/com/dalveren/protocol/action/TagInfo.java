package com.dalveren.protocol.action;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoField;

import java.util.Collections;
import java.util.List;

/**
 * Wire message holding four repeated uint64 tag-id lists and one optional uint64 shop id. Field
 * tags 1 to 5 fix the wire layout, so never renumber them.
 */
public final class TagInfo extends Message {

    private static final long serialVersionUID = 0L;

    /**
     * These empty-list defaults are what readers fall back to when a repeated field is absent. The
     * instance fields themselves may still be null.
     */
    public final static List<Long> DEFAULT_IHCS_TAG_IDS = Collections.emptyList();

    public final static List<Long> DEFAULT_CB_CHOICE_TAG_IDS = Collections.emptyList();

    public final static List<Long> DEFAULT_SIP_P_TAG_IDS = Collections.emptyList();

    public final static List<Long> DEFAULT_SIP_A_TAG_IDS = Collections.emptyList();

    /**
     * Java Long is signed. A uint64 above Long.MAX_VALUE therefore shows up here as a negative
     * number.
     */
    public final static Long DEFAULT_RELATED_P_SHOP_ID = 0L;

    @ProtoField(
            label = Label.REPEATED,
            type = Message.Datatype.UINT64,
            tag = 1
    )
    public final List<Long> ihcs_tag_ids;

    @ProtoField(
            label = Label.REPEATED,
            type = Message.Datatype.UINT64,
            tag = 2
    )
    public final List<Long> cb_choice_tag_ids;

    @ProtoField(
            label = Label.REPEATED,
            type = Message.Datatype.UINT64,
            tag = 3
    )
    public final List<Long> sip_p_tag_ids;

    @ProtoField(
            label = Label.REPEATED,
            type = Message.Datatype.UINT64,
            tag = 4
    )
    public final List<Long> sip_a_tag_ids;

    @ProtoField(type = Message.Datatype.UINT64, tag = 5)
    public final Long related_p_shop_id;

    public TagInfo(
            List<Long> ihcsTagIds,
            List<Long> cbChoiceTagIds,
            List<Long> sipTagIds,
            List<Long> sipATagIds,
            Long relatedPShopId) {

        // The lists are wrapped through the Wire helper, so later changes to the caller's list do
        // not reach this message.
        ihcs_tag_ids = immutableCopyOf(ihcsTagIds);
        cb_choice_tag_ids = immutableCopyOf(cbChoiceTagIds);
        sip_p_tag_ids = immutableCopyOf(sipTagIds);
        sip_a_tag_ids = immutableCopyOf(sipATagIds);
        related_p_shop_id = relatedPShopId;
    }

    private TagInfo(Builder builder) {
        this(
                builder.ihcs_tag_ids,
                builder.cb_choice_tag_ids,
                builder.sip_p_tag_ids,
                builder.sip_a_tag_ids,
                builder.related_p_shop_id
        );

        // Runs only after every field is assigned, so the base class sees a complete message.
        setBuilder(builder);
    }

    @Override
    public boolean equals(Object obj) {
        if (obj == this) {
            return true;
        } else if (!(obj instanceof TagInfo)) {
            return false;
        } else {
            TagInfo tagInfo = (TagInfo) obj;
            return this.equals(this.ihcs_tag_ids, tagInfo.ihcs_tag_ids) &&
                    this.equals(this.cb_choice_tag_ids, tagInfo.cb_choice_tag_ids) &&
                    this.equals(this.sip_p_tag_ids, tagInfo.sip_p_tag_ids) &&
                    this.equals(this.sip_a_tag_ids, tagInfo.sip_a_tag_ids) &&
                    this.equals(this.related_p_shop_id, tagInfo.related_p_shop_id);
        }
    }

    public int hashCode() {
        int result = this.hashCode;
        if (result == 0) {
            // A null list counts as 1, while a null shop id counts as 0. With every field null the
            // hash is ((((1*37+1)*37+1)*37+1)*37)+0 = 1926220. Because that is nonzero, it is
            // cached like any other value. Changing the seeds or their order changes every hash,
            // although equality is unaffected.
            int ihcsTagIds = (this.ihcs_tag_ids != null ? this.ihcs_tag_ids.hashCode() : 1) * 37;
            int cbChoiceTagIds = (ihcsTagIds + (this.cb_choice_tag_ids != null ? this.cb_choice_tag_ids.hashCode() : 1)) * 37;
            int sipPTagIds = (cbChoiceTagIds + (this.sip_p_tag_ids != null ? this.sip_p_tag_ids.hashCode() : 1)) * 37;
            int sipATagIds = (sipPTagIds + (this.sip_a_tag_ids != null ? this.sip_a_tag_ids.hashCode() : 1)) * 37;
            result = sipATagIds + (this.related_p_shop_id != null ? this.related_p_shop_id.hashCode() : 0);
            // The cache is not synchronized. A race only recomputes the same value, because all
            // fields are final.
            this.hashCode = result;
        }

        return result;
    }

    public static final class Builder extends com.squareup.wire.Message.Builder<TagInfo> {

        public List<Long> ihcs_tag_ids;

        public List<Long> cb_choice_tag_ids;

        public List<Long> sip_p_tag_ids;

        public List<Long> sip_a_tag_ids;

        public Long related_p_shop_id;

        public Builder() {
        }

        public Builder(TagInfo tagInfo) {
            super(tagInfo);
            if (tagInfo != null) {
                // The lists are copied rather than shared, so editing the builder cannot change
                // the source message.
                this.ihcs_tag_ids = copyOf(tagInfo.ihcs_tag_ids);
                this.cb_choice_tag_ids = copyOf(tagInfo.cb_choice_tag_ids);
                this.sip_p_tag_ids = copyOf(tagInfo.sip_p_tag_ids);
                this.sip_a_tag_ids = copyOf(tagInfo.sip_a_tag_ids);
                this.related_p_shop_id = tagInfo.related_p_shop_id;
            }
        }

        public Builder cb_choice_tag_ids(List<Long> cbChoiceTagIds) {
            // The Wire helper rejects lists that contain null elements. A null list itself is
            // allowed and leaves the field unset.
            this.cb_choice_tag_ids = checkForNulls(cbChoiceTagIds);
            return this;
        }

        public Builder ihcs_tag_ids(List<Long> ihcsTagIds) {
            this.ihcs_tag_ids = checkForNulls(ihcsTagIds);
            return this;
        }

        /**
         * Unlike the list setters, there is no check here. Null leaves the shop id absent.
         */
        public Builder related_p_shop_id(Long relatedPShopId) {
            this.related_p_shop_id = relatedPShopId;
            return this;
        }

        public Builder sip_a_tag_ids(List<Long> sipATagIds) {
            this.sip_a_tag_ids = checkForNulls(sipATagIds);
            return this;
        }

        public Builder sip_p_tag_ids(List<Long> sipPTagIds) {
            this.sip_p_tag_ids = checkForNulls(sipPTagIds);
            return this;
        }

        public TagInfo build() {
            return new TagInfo(this);
        }
    }
}
