/*
 * The user component's getters ask the home component on every read, so they follow whatever it
 * holds at that moment; nothing is cached here.
 */
package com.dalveren.app.biz.home.service

import com.dalveren.app.biz.home.api.bridge.HomepageBridgeUserService
import com.dalveren.app.biz.home.api.data.store.TabConfigStore
import com.dalveren.app.biz.home.api.network.api.HomepageAdsApiService
import com.dalveren.app.biz.home.api.service.HomepageComponentService
import com.dalveren.app.biz.home.api.service.HomepageUserComponent
import com.dalveren.app.biz.home.dagger.HomeComponents

/**
 * The homepage component service over the home component: the user's stores are the ones the
 * home component holds; the part gives no ads API, so it is null.
 */
class HomepageComponentServiceImpl : HomepageComponentService {
    override val adsApiService: HomepageAdsApiService?
        get() = null

    /**
     * Built once per service instance; only its getters reach the home component, so building it
     * needs no home component yet.
     */
    override val homepageUserComponent: HomepageUserComponent = object : HomepageUserComponent {
        override val homepageBridgeUserService: HomepageBridgeUserService
            get() = HomeComponents.getHomeComponent().bridge

        override val dataStore: TabConfigStore
            get() = HomeComponents.getHomeComponent().tabConfigStore
    }
}
