package com.dalveren.plugins.chatinterface.messageshortcut

/**
 * One message shortcut (a canned message) offered in a chat room.
 */
open class MessageShortcut
