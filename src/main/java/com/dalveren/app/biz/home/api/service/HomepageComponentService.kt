/*
 * Declares what the home component offers outside it: an ads API service that may be null, so
 * callers must check it, and a per-user part holding the bridge user service and the tab config
 * store.
 */
package com.dalveren.app.biz.home.api.service

import com.dalveren.app.biz.home.api.bridge.HomepageBridgeUserService
import com.dalveren.app.biz.home.api.data.store.TabConfigStore
import com.dalveren.app.biz.home.api.network.api.HomepageAdsApiService

/** The homepage services that the home component gives: the ads API and the user's stores. */
interface HomepageComponentService {
    val adsApiService: HomepageAdsApiService?

    val homepageUserComponent: HomepageUserComponent
}

/** The home stores of the signed-in user that the homepage service hands on. */
interface HomepageUserComponent {
    val homepageBridgeUserService: HomepageBridgeUserService

    val dataStore: TabConfigStore
}
