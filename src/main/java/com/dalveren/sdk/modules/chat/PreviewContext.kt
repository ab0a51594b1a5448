package com.dalveren.sdk.modules.chat

import com.dalveren.sdk.modules.app.userinfo.UserInfoSnapshot

/**
 * What a text handler words a message with: the other user (null for the user's own message) and
 * the message's custom preview text ("" when it has none).
 */
class PreviewContext(val otherUserInfo: UserInfoSnapshot?, val customPreviewText: String)
