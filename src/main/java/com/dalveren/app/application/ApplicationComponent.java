package com.dalveren.app.application;

import com.dalveren.navigator.Navigator;

/** App-wide services reached through ShopeeApplication.component. */
public interface ApplicationComponent {
    UrlWhitelist urlWhitelist();

    Navigator navigator();
}
