package com.dalveren.chat.sdk.ui.chatroom.cell;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;

import com.dalveren.chat.sdk.databinding.ChatSdkDateHeaderItemBinding;
import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRecyclerItem;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * A date header bar shown in the chat timeline.
 */
public final class DateHeaderView extends FrameLayout implements ChatRecyclerItem {

    @NotNull
    public final ChatSdkDateHeaderItemBinding binding;

    /**
     * Inflates the header layout into this view and binds the date text view at once, so a layout
     * without that ID fails in the constructor instead of at bind time.
     */
    public DateHeaderView(@NotNull Context context) {
        super(context, null);

        LayoutInflater.from(context).inflate(R.layout.chat_sdk_date_header_item_layout, this);

        int i = R.id.tv_date;
        AppCompatTextView dateTextView = (AppCompatTextView) androidx.viewbinding.ViewBindings.findChildViewById(this, i);
        if (dateTextView == null) {
            String resourceName = getResources().getResourceName(i);
            // The message names the missing resource, which makes a layout mismatch easy to trace.
            throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
        }

        this.binding = new ChatSdkDateHeaderItemBinding(this, dateTextView);

        // Full width with wrap-content height, so the header spans the whole list row.
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        this.setLayoutParams(params);
    }

    @Override
    public void bind(Object item) {
        ChatMessageItem message = (ChatMessageItem) item;
        // A null item clears the text instead of leaving the previous date on a recycled view.
        String text = null;
        if (message != null) {
            text = message.getText();
        }
        binding.dateText.setText(text);
    }
}
