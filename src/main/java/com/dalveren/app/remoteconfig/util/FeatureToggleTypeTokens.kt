package com.dalveren.app.remoteconfig.util

import com.dalveren.app.remoteconfig.network.http.data.FeatureToggle
import com.google.gson.reflect.TypeToken

/** The stored toggle list's type. */
class FeatureToggleListTypeToken(owner: FeatureToggleManager2) : TypeToken<List<FeatureToggle>>()

/** The stored override map's type. */
class OverrideMapTypeToken(owner: FeatureToggleManager2) : TypeToken<HashMap<String, Boolean>>()
