/*
 * Holds the state of one quick sign-up redirect: its scenario and three flags.
 */
package com.dalveren.app.biz.user.user.auth.redirect.model;

import com.dalveren.addon.authentication.proto.scenario.SignupScenario;

/** A quick sign-up's redirect: its scenario and whether it is still to be handled. */
public final class RedirectModel {
    public SignupScenario scenario;
    /**
     * The three flags start false; only the scenario is set by the constructor.
     */
    public boolean isOpened;
    public boolean isNeedHandle;
    public boolean isNewAccountCreated;

    public RedirectModel(SignupScenario scenario) {
        this.scenario = scenario;
    }
}
