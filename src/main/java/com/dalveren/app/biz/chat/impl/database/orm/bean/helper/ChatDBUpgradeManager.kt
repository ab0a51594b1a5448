package com.dalveren.app.biz.chat.impl.database.orm.bean.helper

import com.dalveren.app.biz.chat.api.database.orm.bean.helper.BlockUserUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ChatMessageUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ChatSdkItemUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ChatUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ItemDetailUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ModelUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.OrderDetailUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.OrderJsonUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToAgentChatMessageUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToAgentConversationInfoUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToAgentConversationUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToBuyerChatMessageUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToBuyerConversationInfoUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToBuyerConversationUpgradeHelper
import com.dalveren.app.biz.chat.api.database.orm.bean.helper.UpgradeManager

/**
 * Single object that maps each helper slot of UpgradeManager to the DB helper object in this
 * package. The getters return the same singleton every time, so nothing is built per call.
 */
object ChatDBUpgradeManager : UpgradeManager {
    /**
     * Getters are used instead of stored fields, so swapping in a different helper object only
     * means changing the referenced object here.
     */
    override val saToAgentConversationInfoUpgradeHelper: SaToAgentConversationInfoUpgradeHelper
        get() = DBSAToAgentConversationInfoUpgradeHelper
    override val saToBuyerChatMessageUpgradeHelper: SaToBuyerChatMessageUpgradeHelper
        get() = DBSAToBuyerChatMessageUpgradeHelper
    override val orderJsonUpgradeHelper: OrderJsonUpgradeHelper
        get() = DBOrderJsonUpgradeHelper
    override val chatMessageUpgradeHelper: ChatMessageUpgradeHelper
        get() = DBChatMessageUpgradeHelper
    override val saToAgentChatMessageUpgradeHelper: SaToAgentChatMessageUpgradeHelper
        get() = DBSAToAgentChatMessageUpgradeHelper
    override val chatUpgradeHelper: ChatUpgradeHelper
        get() = DBChatUpgradeHelper
    override val chatSdkItemUpgradeHelper: ChatSdkItemUpgradeHelper
        get() = DBChatSdkItemUpgradeHelper
    override val itemDetailUpgradeHelper: ItemDetailUpgradeHelper
        get() = DBItemDetailUpgradeHelper
    override val saToBuyerConversationInfoUpgradeHelper: SaToBuyerConversationInfoUpgradeHelper
        get() = DBSAToBuyerConversationInfoUpgradeHelper
    override val orderDetailUpgradeHelper: OrderDetailUpgradeHelper
        get() = DBOrderDetailUpgradeHelper
    override val blockUserUpgradeHelper: BlockUserUpgradeHelper
        get() = DBBlockUserUpgradeHelper
    override val saToAgentConversationUpgradeHelper: SaToAgentConversationUpgradeHelper
        get() = DBSAToAgentConversationUpgradeHelper
    override val modelUpgradeHelper: ModelUpgradeHelper
        get() = DBModelUpgradeHelper
    override val saToBuyerConversationUpgradeHelper: SaToBuyerConversationUpgradeHelper
        get() = DBSAToBuyerConversationUpgradeHelper
}
