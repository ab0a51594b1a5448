package com.dalveren.plugins.chat.review.reviewsummary

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.FrameLayout
import android.widget.ImageView
import com.dalveren.core.imageloader.ImageLoaderManager
import com.dalveren.plugins.chat.ChatContextHolder
import com.dalveren.plugins.chat.databinding.ReviewSummaryCardViewBinding
import com.dalveren.plugins.chat.utils.AvatarCropTransformation
import com.dalveren.vn.R

class ReviewSummaryCardView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {
    /**
     * Set once in init from the inflated root; every setter reads views through it.
     */
    val binding: ReviewSummaryCardViewBinding

    val stars: List<ImageView>

    init {
        val root =
            LayoutInflater.from(context)
                .inflate(R.layout.review_summary_card_view, this, false)
        addView(root)
        binding = ReviewSummaryCardViewBinding.bind(root)
        // Ordered left to right, so index 0 is the first star and setRating fills from the start.
        stars = listOf(binding.star1, binding.star2, binding.star3, binding.star4, binding.star5)
    }

    /**
     * The image is loaded at 16x16 pixels, so a larger avatar slot will show it upscaled.
     */
    fun setAvatar(url: String) {
        ImageLoaderManager.with(ChatContextHolder.coreContext)
            .with(context)
            .load(url)
            .placeholder(R.drawable.ic_user_default_avatar)
            .centerCrop()
            .transform(AvatarCropTransformation())
            .override(16, 16)
            .into(binding.avatarImage)
    }

    /**
     * Rating 3 fills stars 0 to 2 and leaves 3 and 4 empty; 0 or less leaves all five empty and 5
     * or more fills all five.
     */
    fun setRating(rating: Int) {
        stars.forEachIndexed { index, imageView ->
            imageView.setImageResource(
                if (index < rating) {
                    R.drawable.ic_star_fill
                } else {
                    R.drawable.ic_star_empty
                },
            )
        }
    }
}
