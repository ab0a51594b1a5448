package com.dalveren.chat.sdk.data.utils;

/**
 * Listener a chat cell's host hands the content of a cell to.
 */
public interface ContentListener {
}
