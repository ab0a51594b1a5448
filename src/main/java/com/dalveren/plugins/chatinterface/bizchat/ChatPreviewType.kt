package com.dalveren.plugins.chatinterface.bizchat

/**
 * How a business chat's preview is asked for (the listener may receive null).
 */
open class ChatPreviewType
