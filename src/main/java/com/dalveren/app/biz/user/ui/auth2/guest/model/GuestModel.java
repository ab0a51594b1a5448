/*
 * A plain holder whose scenario field is public and mutable, so it can be replaced after
 * construction.
 */
package com.dalveren.app.biz.user.ui.auth2.guest.model;

import com.dalveren.addon.authentication.proto.scenario.GuestScenario;

/** A guest awaiting fulfilment, with the scenario it is redirected by. */
public final class GuestModel {
    public GuestScenario scenario;

    public GuestModel(GuestScenario scenario) {
        this.scenario = scenario;
    }
}
