/*
 * Gathers one upgrade helper per chat table behind a single interface, so database code can reach
 * any table's SQL through one object instead of being handed each helper separately. Every
 * property is read-only, and how the helpers are built is left to the implementation.
 */
package com.dalveren.app.biz.chat.api.database.orm.bean.helper

/** The upgrade SQL helper of each chat table. */
interface UpgradeManager {
    val saToAgentConversationInfoUpgradeHelper: SaToAgentConversationInfoUpgradeHelper
    val saToBuyerChatMessageUpgradeHelper: SaToBuyerChatMessageUpgradeHelper
    val orderJsonUpgradeHelper: OrderJsonUpgradeHelper
    val chatMessageUpgradeHelper: ChatMessageUpgradeHelper
    val saToAgentChatMessageUpgradeHelper: SaToAgentChatMessageUpgradeHelper
    val chatUpgradeHelper: ChatUpgradeHelper
    val chatSdkItemUpgradeHelper: ChatSdkItemUpgradeHelper
    val itemDetailUpgradeHelper: ItemDetailUpgradeHelper
    val saToBuyerConversationInfoUpgradeHelper: SaToBuyerConversationInfoUpgradeHelper
    val orderDetailUpgradeHelper: OrderDetailUpgradeHelper
    val blockUserUpgradeHelper: BlockUserUpgradeHelper
    val saToAgentConversationUpgradeHelper: SaToAgentConversationUpgradeHelper
    val modelUpgradeHelper: ModelUpgradeHelper
    val saToBuyerConversationUpgradeHelper: SaToBuyerConversationUpgradeHelper
}
