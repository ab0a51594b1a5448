package com.dalveren.app.biz.chat.impl.database.orm.bean.helper

import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToAgentChatMessageUpgradeHelper

/**
 * The create statement already holds some columns that other tables gain only through upgrades,
 * such as opt and entry_point. The upgrade strings below add only columns that the create
 * statement lacks.
 */
object DBSAToAgentChatMessageUpgradeHelper : SaToAgentChatMessageUpgradeHelper {
    /**
     * id is AUTOINCREMENT, so SQLite never reuses the id of a deleted row. chat_message_id is a
     * separate BIGINT with no uniqueness constraint.
     */
    override val createTableSql: String
        get() = "CREATE TABLE `sp_sa_to_agent_chat_message` (" +
            "  `id` INTEGER PRIMARY KEY AUTOINCREMENT," +
            "  `chat_message_id` BIGINT," +
            "  `conv_id` BIGINT," +
            "  `biz_id` INTEGER," +
            "  `from_user` INTEGER," +
            "  `is_receiver` INTEGER DEFAULT 0," +
            "  `content` BLOB," +
            "  `timestamp` INTEGER," +
            "  `type` INTEGER," +
            "  `opt` INTEGER," +
            "  `custom_preview_text` VARCHAR DEFAULT ''," +
            "  `status` INTEGER," +
            "  `requestId` VARCHAR," +
            "  `error_content` VARCHAR," +
            "  `is_invisible_local` INTEGER DEFAULT 0," +
            "  `entry_point` INTEGER" +
            ");"
    override val faqInfoUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD faq_info BLOB;"
    /**
     * This table stores dre_render_cache, while sp_chat_message uses dre_render_data for the
     * matching field; each DAO must use its own table's column name.
     */
    override val dreRenderUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD dre_render_cache VARCHAR;" +
            "ALTER TABLE sp_sa_to_agent_chat_message ADD dre_node_id VARCHAR;"
    override val contentJsonUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD content_json VARCHAR;" +
            "ALTER TABLE sp_sa_to_agent_chat_message ADD chat_msg_json VARCHAR;"
    override val customPreviewTextTwoUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD custom_preview_text_2 BLOB;"
    override val warningTipTypesUpgradeSql: String
        get() = "alter table sp_sa_to_agent_chat_message ADD warning_tip_types BIGINT;"
    override val labelTypeUpgradeSql: String
        get() = "alter table sp_sa_to_agent_chat_message ADD label_type INTEGER DEFAULT 0;"
    override val errorCodeUpgradeSql: String
        get() = "alter table sp_sa_to_agent_chat_message ADD error_code INTEGER DEFAULT 0;"
    override val businessTrackingPayloadUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD business_tracking_payload VARCHAR;"
    override val viewSizeUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD view_width INTEGER;" +
            "ALTER TABLE sp_sa_to_agent_chat_message ADD view_height INTEGER;"
    /**
     * Creates three indexes in one string. A failure partway leaves the indexes created before it
     * in place.
     */
    override val messageIndexUpgradeSql: String
        get() = "CREATE INDEX `sp_sa_to_agent_chat_message_chat_message_id_idx` ON" +
            " `sp_sa_to_agent_chat_message` ( `chat_message_id` );" +
            "CREATE INDEX `sp_sa_to_agent_chat_message_conv_id_idx` ON" +
            " `sp_sa_to_agent_chat_message` ( `conv_id` );" +
            "CREATE INDEX `sp_sa_to_agent_chat_message_from_user_idx` ON" +
            " `sp_sa_to_agent_chat_message` ( `from_user` );"
    override val unsupportedInfoUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD unsupported_info BLOB;"

    override val quotedMsgUpgradeSql: String
        get() = "alter table sp_sa_to_agent_chat_message ADD quoted_msg BLOB;"
    override val toUserUpgradeSql: String
        get() = "alter table sp_sa_to_agent_chat_message ADD to_user BIGINT;"
    override val businessTagUpgradeSql: String
        get() = "ALTER TABLE sp_sa_to_agent_chat_message ADD business_tag VARCHAR;"
}
