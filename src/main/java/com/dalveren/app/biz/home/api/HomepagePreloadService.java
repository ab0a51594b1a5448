/*
 * Contract through which other code reads the preload module's homepage experiment settings.
 */
package com.dalveren.app.biz.home.api;

import com.dalveren.app.biz.home.api.exp.HomepageExpConfig;

/**
 * The homepage preload module's service: the homepage experiment config it loaded.
 */
public interface HomepagePreloadService {

    HomepageExpConfig getExpConfig();
}
