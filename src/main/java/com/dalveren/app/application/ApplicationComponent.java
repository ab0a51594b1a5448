/*
 * Declares the two app-wide services, the URL whitelist and the navigator, that callers fetch from
 * the component.
 */
package com.dalveren.app.application;

import com.dalveren.navigator.Navigator;

/** App-wide services reached through the application class's component field. */
public interface ApplicationComponent {
    UrlWhitelist urlWhitelist();

    Navigator navigator();
}
