package com.dalveren.android.pluginchat

import com.dalveren.plugins.chatinterface.inappnotification.InAppNotificationHandler

/** The chat plugin's in-app notification module, made for the plugin's entry. */
class InAppNotificationModule(val provider: ChatFeatureProvider) : InAppNotificationHandler
