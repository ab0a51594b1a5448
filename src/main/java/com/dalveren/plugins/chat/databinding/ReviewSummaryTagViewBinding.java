/*
 * Finds a review tag's label and count text views under a root once, through bind, and keeps them
 * as final fields; either is null if the layout lacks its id.
 */
package com.dalveren.plugins.chat.databinding;

import android.view.View;
import android.widget.TextView;

import com.dalveren.vn.R;

/** The views of layout msg_review_summary_card_tag_item_view (one review tag and its count). */
public final class ReviewSummaryTagViewBinding {
    public final View root;
    public final TextView tagText;
    public final TextView tagCountText;

    private ReviewSummaryTagViewBinding(View root) {
        this.root = root;
        this.tagText = root.findViewById(R.id.tag_text);
        this.tagCountText = root.findViewById(R.id.tag_count_text);
    }

    public static ReviewSummaryTagViewBinding bind(View root) {
        return new ReviewSummaryTagViewBinding(root);
    }
}
