/*
 * A single-method interface, so a lambda can serve, as the registry's default of always true does.
 */
package com.dalveren.app.maintenance.toggle;

/** The feature toggle that gates maintenance handling. */
public interface FeatureToggle2 {
   boolean isEnabled();
}
