package com.dalveren.app.biz.user.ui.auth2.flow.tracking

import com.google.gson.JsonObject

/** An auth flow's tracking event: its name and fields. */
data class ActionEvent(val eventName: String, val data: JsonObject)

/** Sends an action event to the user engine's log. */
data class SendEventAction(val event: ActionEvent)
