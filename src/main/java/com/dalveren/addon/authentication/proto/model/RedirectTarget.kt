package com.dalveren.addon.authentication.proto.model

import com.google.gson.JsonObject

/** A redirect's route (apprl) and the data that its page is opened with. */
class RedirectTarget(val appRl: String?, val data: JsonObject?)
