package com.dalveren.app.container.rn.react.monitor;

import com.dalveren.app.remoteconfig.stability.AbTestStabilityReporter;
import com.dalveren.app.remoteconfig.stability.StabilityConfigProvider;

import java.util.ArrayList;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function0;

/**
 * Reads the comma-separated "rn_check_module_names" config value and returns the trimmed,
 * non-blank names as a set, e.g. " a, ,b" gives {a, b}.
 */
public final class RnCheckModuleNamesProvider implements Function0 {

    @Override
    public final Object invoke() {
        Iterable moduleNames = (Iterable) kotlin.text.StringsKt.split(AbTestStabilityReporter.getAbTestValue(StabilityConfigProvider.get(),
                "rn_check_module_names", "shopee_performance-android", null, 4, null), new String[]{","}, false, 0);
        // Capacity hint only; ten is the default used when the iterable's size is unknown.
        ArrayList trimmedNames = new ArrayList<>(CollectionsKt.collectionSizeOrDefault(moduleNames, 10));
        for (String name : (Iterable<String>) moduleNames) {
            trimmedNames.add(kotlin.text.StringsKt.trim((CharSequence) name).toString());
        }
        ArrayList nonBlankNames = new ArrayList<>();
        for (Object name : trimmedNames) {
            // Drops entries that are empty or whitespace after trimming, such as those from
            // trailing or doubled commas.
            if (!kotlin.text.StringsKt.isBlank((String) name)) {
                nonBlankNames.add(name);
            }
        }
        return CollectionsKt.toSet(nonBlankNames);
    }
}
