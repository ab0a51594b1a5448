/*
 * Declares the signed-in user's feature switch manager, reached through userComponent.
 */
package com.dalveren.app.application;

import com.dalveren.app.util.FeatureSwitchManager;

/** The signed-in user's services, reached through the application class's userComponent field. */
public interface UserComponent {
    FeatureSwitchManager featureSwitchManager();
}
