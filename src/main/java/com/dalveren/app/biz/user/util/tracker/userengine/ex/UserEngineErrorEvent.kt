package com.dalveren.app.biz.user.util.tracker.userengine.ex

/** An error the user engine reports in its log. */
class UserEngineErrorEvent(val message: String)
