package com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util

import com.dalveren.app.biz.user.service.UserServiceLocator
import com.dalveren.app.biz.user.ui.auth2.signuplogin.loginchain.util.LoginChainStatus.State.LoginChainIdle

/**
 * Moves the initial login chain states to idle when feature toggles are already present
 * or a user is already known.
 */
internal object InitFirstStateAsync {
    operator fun invoke() {
        val featureToggles = UserServiceLocator.remoteConfigComponent()
            .featureToggleStore()
            .getToggles()
        // A null or empty toggle map leaves featureToggleState unchanged, so that state only goes
        // idle once toggles have loaded.
        if (featureToggles?.isNotEmpty() == true) {
            LoginChainStatus.featureToggleState.value = LoginChainIdle
        }
        // A userId above zero counts as a known user; zero or negative leaves userInfoState as it
        // is.
        if (UserServiceLocator.appComponent().userStore().currentSession().account.userId > 0) {
            LoginChainStatus.userInfoState.value = LoginChainIdle
        }
    }
}
