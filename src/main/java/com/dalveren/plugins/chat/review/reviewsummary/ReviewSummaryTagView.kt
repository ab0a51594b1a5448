package com.dalveren.plugins.chat.review.reviewsummary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import com.dalveren.plugins.chat.databinding.ReviewSummaryTagViewBinding
import com.dalveren.vn.R

class ReviewSummaryTagView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    val binding: ReviewSummaryTagViewBinding

    init {
        val root =
            LayoutInflater.from(context)
                .inflate(R.layout.msg_review_summary_card_tag_item_view, this, false)
        addView(root)
        binding = ReviewSummaryTagViewBinding.bind(root)
    }

    fun setTag(tag: String) {
        binding.tagText.text = tag
    }

    fun setTagCount(tagCount: Long) {
        // Counts above 999 show as "(999+)", so 1000 becomes "(999+)" and 42 becomes "(42)".
        // Negative values are shown as they are.
        if (tagCount > 999) {
            binding.tagCountText.text = "(999+)"
        } else {
            binding.tagCountText.text = "(${tagCount})"
        }
    }
}
