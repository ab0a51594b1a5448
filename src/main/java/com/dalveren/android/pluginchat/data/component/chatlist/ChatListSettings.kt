package com.dalveren.android.pluginchat.data.component.chatlist

import com.dalveren.plugins.chatinterface.chatsetting.ChatSettingModule

/** The chat list's settings, the plugin's chat settings module. */
object ChatListSettings : ChatSettingModule
