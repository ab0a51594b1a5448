/*
 * Singleton SaToAgentConversationUpgradeHelper, adding nothing to the interface's default members.
 */
package com.dalveren.app.biz.chat.impl.database.orm.bean.helper

import com.dalveren.app.biz.chat.api.database.orm.bean.helper.SaToAgentConversationUpgradeHelper

object DBSAToAgentConversationUpgradeHelper : SaToAgentConversationUpgradeHelper
