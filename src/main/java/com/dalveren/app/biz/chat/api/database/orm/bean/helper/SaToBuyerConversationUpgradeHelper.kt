package com.dalveren.app.biz.chat.api.database.orm.bean.helper

/** The upgrade SQL of the chat table of SaToBuyerConversation; the tree gives none of its statements. */
interface SaToBuyerConversationUpgradeHelper
