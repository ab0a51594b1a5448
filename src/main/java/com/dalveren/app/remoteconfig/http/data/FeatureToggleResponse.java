/*
 * data starts as an empty list, so JSON without a data key still gives a non-null list.
 */
package com.dalveren.app.remoteconfig.http.data;

import com.dalveren.app.remoteconfig.network.http.data.FeatureToggle;

import java.util.ArrayList;
import java.util.List;

/** The feature-toggle API's answer: error 0 on success, and the toggles. */
public final class FeatureToggleResponse {
    public int error;
    public List<FeatureToggle> data = new ArrayList<>();

    public boolean isSuccess() {
        // Only 0 counts as success: error 1 fails even when data holds toggles.
        return error == 0;
    }
}
