package com.dalveren.addon.authentication.proto.scenario

/** Where a sign-up scenario leads once the account exists: the route (apprl) to open. */
class ScenarioTarget(val appRl: String?)
