package com.dalveren.app.biz.chat.impl.database.orm.bean.helper

import com.dalveren.app.biz.chat.api.database.orm.bean.helper.ChatMessageUpgradeHelper

/**
 * Each property returns ALTER or CREATE statements for sp_chat_message. Any of them fails if it
 * runs again on a database that already has that column or index.
 */
object DBChatMessageUpgradeHelper : ChatMessageUpgradeHelper {
    override val translationSupportedUpgradeSql: String
        get() = "alter table sp_chat_message ADD translation_supported INTEGER;"
    override val requestIdV2UpgradeSql: String
        get() = "alter table sp_chat_message ADD requestIdV2 VARCHAR;"
    override val modelIdUpgradeSql: String
        get() = "alter table sp_chat_message ADD modelid INTEGER;"
    /**
     * Because of DEFAULT 0, rows that existed before the upgrade read 0 for is_invisible_local2
     * instead of NULL.
     */
    override val invisibleLocal2UpgradeSql: String
        get() = "alter table sp_chat_message ADD is_invisible_local2 INTEGER DEFAULT 0;"
    override val customPreviewTextUpgradeSql: String
        get() = "alter table sp_chat_message ADD custom_preview_text VARCHAR;"
    override val optUpgradeSql: String
        get() = "alter table sp_chat_message ADD opt INTEGER;"
    override val scamOptionUpgradeSql: String
        get() = "alter table sp_chat_message ADD scam_option INTEGER;"
    override val pChatIdUpgradeSql: String
        get() = "alter table sp_chat_message ADD pChatId INTEGER;"
    override val marketingPreviewTagTextUpgradeSql: String
        get() = "alter table sp_chat_message ADD marketing_preview_tag_text BLOB;"
    /**
     * Three columns are added in one string; if the second statement fails, the first one has
     * already been applied.
     */
    override val msgSrcUpgradeSql: String
        get() = "alter table sp_chat_message ADD msg_src INTEGER;alter table sp_chat_message ADD crm_activity_id VARCHAR;alter table sp_chat_message ADD unsupported_info BLOB;"
    override val faqInfoUpgradeSql: String
        get() = "alter table sp_chat_message ADD faq_info BLOB;"
    override val dreRenderUpgradeSql: String
        get() = "alter table sp_chat_message ADD dre_render_data VARCHAR;alter table sp_chat_message ADD dre_node_id VARCHAR;"
    override val contentJsonUpgradeSql: String
        get() = "alter table sp_chat_message ADD content_json VARCHAR;alter table sp_chat_message ADD chat_msg_json VARCHAR;"
    override val customPreviewTextTwoUpgradeSql: String
        get() = "alter table sp_chat_message ADD custom_preview_text_2 BLOB;"
    override val warningTipTypesUpgradeSql: String
        get() = "alter table sp_chat_message ADD warning_tip_types BIGINT;"
    override val labelTypeUpgradeSql: String
        get() = "alter table sp_chat_message ADD label_type INTEGER DEFAULT 0;"
    override val errorCodeUpgradeSql: String
        get() = "alter table sp_chat_message ADD error_code INTEGER DEFAULT 0;"
    override val businessTrackingPayloadUpgradeSql: String
        get() = "alter table sp_chat_message ADD business_tracking_payload VARCHAR;"
    override val viewSizeUpgradeSql: String
        get() = "alter table sp_chat_message ADD view_width INTEGER;alter table sp_chat_message ADD view_height INTEGER;"
    override val msgLastFetchTimestampUpgradeSql: String
        get() = "alter table sp_chat_message ADD msg_last_fetch_timestamp BIGINT;"
    override val customSenderPreviewTextUpgradeSql: String
        get() = "alter table sp_chat_message ADD custom_sender_preview_text BLOB;"
    override val msgServerUpdateTimestampUpgradeSql: String
        get() = "alter table sp_chat_message ADD msg_server_update_timestamp BIGINT;"
    override val feedbackInfoUpgradeSql: String
        get() = "alter table sp_chat_message ADD feedback_info BLOB;"
    override val businessTagUpgradeSql: String
        get() = "alter table sp_chat_message ADD business_tag VARCHAR;"
    override val textContentUpgradeSql: String
        get() = "alter table sp_chat_message ADD textContent VARCHAR;"
    override val chatSendOptUpgradeSql: String
        get() = "alter table sp_chat_message ADD chat_send_opt BLOB;"
    /**
     * The index names must be unique within the database, and the statement fails if the index
     * already exists, since it has no IF NOT EXISTS.
     */
    override val messageIndexUpgradeSql: String
        get() = "CREATE INDEX `sp_chat_message_fromUser_idx` ON `sp_chat_message` ( `fromUser` );CREATE INDEX `sp_chat_message_toUser_idx` ON `sp_chat_message` ( `toUser` );"
    override val errorContentUpgradeSql: String
        get() = "alter table sp_chat_message ADD errorContent VARCHAR;"
    override val chatRefererUpgradeSql: String
        get() = "alter table sp_chat_message ADD chat_referer BLOB;"
    override val msgTagUpgradeSql: String
        get() = "alter table sp_chat_message ADD msg_tag BLOB;"
    override val quotedMsgUpgradeSql: String
        get() = "alter table sp_chat_message ADD quoted_msg BLOB;"
    override val entryPointUpgradeSql: String
        get() = "alter table sp_chat_message ADD entry_point INTEGER;"
}
