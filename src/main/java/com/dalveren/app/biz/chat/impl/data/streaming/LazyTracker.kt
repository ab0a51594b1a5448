package com.dalveren.app.biz.chat.impl.data.streaming

/**
 * The streaming manager's tracker; it reports nothing of its own yet.
 */
class LazyTracker
