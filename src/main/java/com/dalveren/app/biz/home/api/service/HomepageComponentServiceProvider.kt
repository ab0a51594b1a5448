/*
 * Hands out one shared homepage component service, which its factory builds on the first get()
 * call and which every later call reuses.
 */
package com.dalveren.app.biz.home.api.service

import com.dalveren.app.biz.home.api.HomepageComponentServiceFactory

/** The homepage component service, made once on first use. */
object HomepageComponentServiceProvider {
    private val service by lazy(HomepageComponentServiceFactory())

    @JvmStatic
    fun get(): HomepageComponentService = service
}
