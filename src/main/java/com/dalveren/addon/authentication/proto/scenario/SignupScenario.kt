package com.dalveren.addon.authentication.proto.scenario

import com.google.gson.JsonObject

/** A sign-up scenario: its target route and the data that the target page is opened with. */
class SignupScenario(val target: ScenarioTarget?, val data: JsonObject?)
