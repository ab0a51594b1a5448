/*
 * Turns a card's image field into a URL. An empty value gives an empty string, a value starting
 * with http passes through, and anything else is appended to a path built from AppConfig.domain.
 */
package com.dalveren.sz.sellersupport.chat.network;

import android.text.TextUtils;

import com.dalveren.app.infra.AppConfig;

/** The URL of a card's image: a full URL as it is, an image code under the image host's file path. */
public final class ImageUrlHelper {
    private ImageUrlHelper() {
    }

    public static String getImageUrl(String image) {
        // TextUtils.isEmpty covers both null and empty, so neither reaches startsWith.
        if (TextUtils.isEmpty(image)) {
            return "";
        }
        // A prefix check, so https values pass through too.
        if (image.startsWith("http")) {
            return image;
        }
        return "https://cf." + AppConfig.domain + "/file/" + image;
    }
}
