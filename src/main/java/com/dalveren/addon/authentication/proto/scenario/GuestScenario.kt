package com.dalveren.addon.authentication.proto.scenario

import com.dalveren.addon.authentication.proto.model.RedirectTarget

/** A guest's scenario: the target that a fulfilled guest is redirected to. */
class GuestScenario(val target: RedirectTarget?)
