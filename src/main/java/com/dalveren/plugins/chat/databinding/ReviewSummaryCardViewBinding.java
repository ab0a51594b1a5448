/*
 * Finds the avatar, five star images and comment text of one review summary comment under a root,
 * once, through bind, and keeps them in final public fields.
 */
package com.dalveren.plugins.chat.databinding;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.dalveren.vn.R;

/** The views of layout review_summary_card_view (one comment of a review summary). */
public final class ReviewSummaryCardViewBinding {
    public final View root;
    public final ImageView avatarImage;
    public final ImageView star1;
    public final ImageView star2;
    public final ImageView star3;
    public final ImageView star4;
    public final ImageView star5;
    public final TextView commentText;

    private ReviewSummaryCardViewBinding(View root) {
        this.root = root;
        this.avatarImage = root.findViewById(R.id.avatar_image);
        // The stars are five separate fields, not a list, so code that shows a rating sets each of
        // star1 to star5 itself.
        this.star1 = root.findViewById(R.id.star1);
        this.star2 = root.findViewById(R.id.star2);
        this.star3 = root.findViewById(R.id.star3);
        this.star4 = root.findViewById(R.id.star4);
        this.star5 = root.findViewById(R.id.star5);
        this.commentText = root.findViewById(R.id.comment_text);
    }

    public static ReviewSummaryCardViewBinding bind(View root) {
        return new ReviewSummaryCardViewBinding(root);
    }
}
