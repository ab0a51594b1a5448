package com.dalveren.app.biz.user.util.tracker.userengine

/** The user engine trackers' config, made when first read (its callers hold no member of it). */
object UserEngineTrackerConfig
