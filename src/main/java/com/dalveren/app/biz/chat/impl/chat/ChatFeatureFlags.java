package com.dalveren.app.biz.chat.impl.chat;

import com.dalveren.app.remoteconfig.util.ABTestingConfigManager;

import org.jetbrains.annotations.NotNull;

/**
 * Chat experiments read from the app's A/B testing config: an experiment is on for the user when
 * the user's variant of it is the given group.
 */
public final class ChatFeatureFlags {

    @NotNull
    public static final ChatFeatureFlags INSTANCE = new ChatFeatureFlags();

    private ChatFeatureFlags() {
    }

    /**
     * True when the user's variant of the experiment is the group, false for another variant, null
     * while no A/B testing config is set up. The two switches are the callers' options; the tree
     * gives no reading of them, and the variant is compared the same way for each.
     */
    public Boolean checkExperimentFlag(@NotNull String experiment, @NotNull String group, boolean cached, boolean trackExposure) {
        ABTestingConfigManager abTesting = ABTestingConfigManager.getInstance();
        if (abTesting == null) {
            return null;
        }
        return group.equals(abTesting.controller.getExperimentVariant(experiment));
    }

    /** The check with the callers' default options: bit 8 of the mask leaves the last switch false. */
    public static Boolean checkExperimentFlag$default(ChatFeatureFlags flags, String experiment, String group,
                                                      boolean cached, boolean trackExposure, int mask, Object unused) {
        return flags.checkExperimentFlag(experiment, group, cached, (mask & 8) != 0 ? false : trackExposure);
    }
}
