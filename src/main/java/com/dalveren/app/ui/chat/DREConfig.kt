package com.dalveren.app.ui.chat

/** The DRE template config of one kind of chat message. No field of it is read in the app yet. */
class DREConfig
