/*
 * Unlike the chat and block-user helpers, it has no create statement; each of its 32 properties
 * returns one upgrade step's SQL text. The interface applies nothing itself, so which steps run,
 * and in what order, is left to its implementer and callers, and nothing here ties a property's
 * position to when its change was made.
 */
package com.dalveren.app.biz.chat.api.database.orm.bean.helper

/**
 * The SQL of each column or index added to the sp_chat_message table, one statement
 * string per upgrade (some hold several statements, each ending in ';').
 */
interface ChatMessageUpgradeHelper {
    val translationSupportedUpgradeSql: String
    val requestIdV2UpgradeSql: String
    val modelIdUpgradeSql: String
    val invisibleLocal2UpgradeSql: String
    val customPreviewTextUpgradeSql: String
    /**
     * Named by its step alone; the column or index it adds appears only in the SQL text it
     * returns.
     */
    val optUpgradeSql: String
    val scamOptionUpgradeSql: String
    val pChatIdUpgradeSql: String
    val marketingPreviewTagTextUpgradeSql: String
    val msgSrcUpgradeSql: String
    val faqInfoUpgradeSql: String
    val dreRenderUpgradeSql: String
    val contentJsonUpgradeSql: String
    val customPreviewTextTwoUpgradeSql: String
    val warningTipTypesUpgradeSql: String
    val labelTypeUpgradeSql: String
    val errorCodeUpgradeSql: String
    val businessTrackingPayloadUpgradeSql: String
    val viewSizeUpgradeSql: String
    val msgLastFetchTimestampUpgradeSql: String
    val customSenderPreviewTextUpgradeSql: String
    val msgServerUpdateTimestampUpgradeSql: String
    val feedbackInfoUpgradeSql: String
    val businessTagUpgradeSql: String
    val textContentUpgradeSql: String
    val chatSendOptUpgradeSql: String
    val messageIndexUpgradeSql: String
    val errorContentUpgradeSql: String
    val chatRefererUpgradeSql: String
    val msgTagUpgradeSql: String
    val quotedMsgUpgradeSql: String
    val entryPointUpgradeSql: String
}
