package com.dalveren.addon.inappreview;

/**
 * Key of the InAppReview addon in the service router; the app registers its provider under it.
 */
public interface InAppReviewAddon {
}
