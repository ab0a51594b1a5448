/*
 * Typed factory that builds, from an Android context, a view for messages of type T to embed in a
 * quote or reply item; null means the type offers none.
 */
package com.dalveren.sdk.modules.chat.subitemview;

import android.content.Context;

import com.dalveren.sdk.modules.chat.ChatItemView;
import com.squareup.wire.Message;

import org.jetbrains.annotations.NotNull;

/**
 * A message type that may give a smaller view of its message to show inside another item (a
 * quote or a reply); null when it has none.
 */
public interface SubItemViewProvider<T extends Message> {
    ChatItemView<T> createItemView(@NotNull Context context);
}
