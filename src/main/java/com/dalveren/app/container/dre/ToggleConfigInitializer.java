/*
 * Yields an empty string when the key is unset, since that is DreCcmsConfig's fallback.
 */
package com.dalveren.app.container.dre;

import kotlin.jvm.functions.Function0;

/** DrePrecacheConfig.toggleConfig: the precache toggle key config's text, read when first asked. */
public final class ToggleConfigInitializer implements Function0<String> {
    @Override
    public String invoke() {
        return DreCcmsConfig.INSTANCE.ccmsConfig("dre_precache_toggle_key_config");
    }
}
