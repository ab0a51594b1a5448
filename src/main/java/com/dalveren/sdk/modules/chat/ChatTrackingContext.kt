package com.dalveren.sdk.modules.chat

/**
 * Context of the chat screen passed to the tracking of message impressions.
 */
open class ChatTrackingContext
