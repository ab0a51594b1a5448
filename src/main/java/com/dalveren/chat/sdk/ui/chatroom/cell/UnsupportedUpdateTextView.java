package com.dalveren.chat.sdk.ui.chatroom.cell;

import android.content.Context;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.StaticLayout;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.widget.FrameLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.core.content.ContextCompat;

import com.dalveren.protocol.shop.chat.genericmsg.ChatGeneralText;
import com.dalveren.chat.sdk.data.utils.TextLayoutUtils;
import com.dalveren.chat.sdk.domain.model.ChatMessageItem;
import com.dalveren.chat.sdk.domain.utils.MessageWidthUtils;
import com.dalveren.chat.sdk.ui.chatroom.sdk.recyclerview.ChatRecyclerItem;
import com.dalveren.chat.sdk.ui.util.HomeSquareDimens;
import com.dalveren.chat.sdk.ui.util.ResourceUtils;
import com.dalveren.design.tokens.TextToken;
import com.dalveren.design.tokens.extension.TypographyExtensions;
import com.dalveren.plugins.chat.utils.ChatViewUtils;
import com.dalveren.sdk.modules.chat.callback.ChatCallbackTypes;
import com.dalveren.vn.R;

import kotlin.Pair;

import org.jetbrains.annotations.NotNull;

/**
 * Text view shown for a message that cannot be displayed; unless the message carries its own text,
 * it shows a notice followed by a clickable update link.
 */
public final class UnsupportedUpdateTextView extends AppCompatTextView implements ChatRecyclerItem {

    public final int maxWidth;
    public final ChatCellHost parentView;

    public UnsupportedUpdateTextView(
        @NotNull Context context,
        ChatCellHost chatCellHost,
        boolean darkMode
    ) {
        super(context);

        this.parentView = chatCellHost;

        FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(
            FrameLayout.LayoutParams.WRAP_CONTENT,
            FrameLayout.LayoutParams.WRAP_CONTENT
        );
        this.setLayoutParams(params);

        this.setTextColor(ContextCompat.getColor(context, R.color.black87));

        TypographyExtensions.applyTypography(TextToken.Normal, this);

        int padding = HomeSquareDimens.padding;
        this.setPadding(padding, padding, padding, padding);

        // The max width is computed once here and kept; only the second value of the pair is used
        // as the width limit.
        Pair computedWidth = MessageWidthUtils.computeMaxWidth(
            10000,
            darkMode,
            false
        );
        this.maxWidth = ((Number) computedWidth.getSecond()).intValue();
    }

    @Override
    public void bind(Object item) {
        ChatMessageItem message = (ChatMessageItem) item;

        // A message with non-empty general text is shown as plain text and skips both the link and
        // the measuring.
        boolean hasText = false;
        if (message != null) {
            ChatGeneralText text = message.generalText;
            hasText = (text != null) && !TextUtils.isEmpty(text.text);
        }

        if (hasText) {
            this.setText(message.getDisplayText());
            return;
        }

        UpdateClickSpan clickSpan = new UpdateClickSpan(this);

        String label = ResourceUtils.getString(R.string.chat_sdk_label_update);

        SpannableString actionText = new SpannableString(label);
        // The click and color spans cover the whole update label, which is appended after the
        // notice so that only the label can be clicked.
        actionText.setSpan(clickSpan, 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        actionText.setSpan(new ForegroundColorSpan(ResourceUtils.getColor(R.color.url)), 0, label.length(), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);

        String placeholderText = ResourceUtils.getString(R.string.chat_sdk_msg_unsupported_update);

        SpannableStringBuilder messageText = new SpannableStringBuilder(placeholderText).append(actionText);
        this.setText(messageText);

        // The style is applied after setting the text, so it also covers the spanned content.
        ChatViewUtils.applyStyle(this);

        ChatCellHost parentView = this.parentView;
        // Measuring runs only when a host exists to receive the result; without one the text is
        // set but never measured.
        if (parentView != null) {
            int availableWidth = this.maxWidth;

            Pair layoutPair = TextLayoutUtils.createLayout(this, availableWidth);
            StaticLayout layout = (StaticLayout) layoutPair.getFirst();
            int height = ((Number) layoutPair.getSecond()).intValue();

            // The width of the last line goes to the host along with the height, so it can place
            // content after the text end; getLineCount is at least 1 for a laid-out text, so the
            // index stays valid.
            float lastLineWidth = layout.getLineWidth(layout.getLineCount() - 1);

            boolean isHiddenMsg = false;
            if (message != null) {
                isHiddenMsg = message.isHidden;
            }

            // A hidden message still gets laid out; only the flag passed to applyLayout changes.
            TextLayoutUtils.applyLayout(this, height, availableWidth, isHiddenMsg);

            ChatCallbackTypes.Measured callback = new ChatCallbackTypes.Measured(height, (int) lastLineWidth);
            parentView.onMeasured(callback);
        }
    }

    public final ChatCellHost getParentView() {
        return this.parentView;
    }
}
