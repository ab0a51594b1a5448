/*
 * Host-supplied mapping from a message's image id to a loadable URL.
 */
package com.dalveren.sdk.modules.chat;

/** Turns an image id of a chat message into the URL its image is loaded from; the host gives it. */
public interface ChatImageUrlProvider {
    String getImageUrl(String imageId);
}
