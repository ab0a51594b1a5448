/*
 * Plain holder of the header layout's root view and its date text view, both set once at
 * construction and final thereafter.
 */
package com.dalveren.chat.sdk.databinding;

import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * Binding of the layout chat_sdk_date_header_item_layout: its root and its date text.
 */
public final class ChatSdkDateHeaderItemBinding {
    public final View root;
    public final AppCompatTextView dateText;

    public ChatSdkDateHeaderItemBinding(View root, AppCompatTextView dateText) {
        this.root = root;
        this.dateText = dateText;
    }
}
