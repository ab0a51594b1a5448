package com.dalveren.app.biz.chat.impl.di

import android.content.Context

/** The application context the chat's markdown text is rendered in. */
class ChatMarkdownContext(val context: Context)
