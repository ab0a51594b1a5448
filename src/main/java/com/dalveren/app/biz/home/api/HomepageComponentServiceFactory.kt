package com.dalveren.app.biz.home.api

import com.dalveren.app.biz.home.api.service.HomepageComponentService
import com.dalveren.app.biz.home.service.HomepageComponentServiceImpl

internal class HomepageComponentServiceFactory : () -> HomepageComponentService {
    override fun invoke(): HomepageComponentService {
        // Builds a new instance through reflection on every call, so callers never share an
        // instance; a missing no-arg constructor throws at call time.
        return HomepageComponentServiceImpl::class.java.getDeclaredConstructor().newInstance()
    }
}
