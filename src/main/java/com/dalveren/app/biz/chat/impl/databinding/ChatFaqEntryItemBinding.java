/*
 * Wraps one FAQ entry row's text view; inflate builds the row from its layout and bind looks the
 * view up once.
 */
package com.dalveren.app.biz.chat.impl.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.dalveren.vn.R;

/** The views of chat_faq_entry_item_layout: one FAQ entry's text. */
public final class ChatFaqEntryItemBinding {

    public final View root;
    public final TextView entryText;

    private ChatFaqEntryItemBinding(View root) {
        this.root = root;
        this.entryText = root.findViewById(R.id.entry_text);
    }

    public static ChatFaqEntryItemBinding bind(View root) {
        return new ChatFaqEntryItemBinding(root);
    }

    /**
     * With attachToParent true and a parent given, LayoutInflater returns the parent, so root is
     * the parent and entryText is its first entry_text.
     */
    public static ChatFaqEntryItemBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        return bind(inflater.inflate(R.layout.chat_faq_entry_item_layout, parent, attachToParent));
    }
}
