package com.dalveren.plugins.chatinterface.messageshortcut

/**
 * The extra data of the chat's tool shortcuts (`ToolShortcutData`); nothing in the tree reads a
 * field of it.
 */
class MessageShortcutExtraData
