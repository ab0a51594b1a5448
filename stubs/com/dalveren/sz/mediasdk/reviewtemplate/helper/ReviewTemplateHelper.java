package com.dalveren.sz.mediasdk.reviewtemplate.helper;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;

/**
 * Stand-in for the media SDK's review template helper (the SDK is not in the tree): the review
 * templates it would apply to the album's config are not here, so the config stays as it is.
 */
public final class ReviewTemplateHelper {
    private ReviewTemplateHelper() {
    }

    public static void processConfig(SSZMediaGlobalConfig config) {
    }
}
