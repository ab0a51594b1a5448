/*
 * Renders the review summary chat card by refilling two containers, one tag view per tag and one
 * comment view per comment, each time a message is bound. The public card and message fields hold
 * what was last rendered, so the click listener, which is given this view, can read them when the
 * root is tapped.
 */
package com.dalveren.plugins.chat.review.reviewsummary

import android.annotation.SuppressLint
import android.content.Context
import android.view.LayoutInflater
import android.widget.LinearLayout
import com.dalveren.protocol.shop.chat.genericmsg.ChatMsgFaqBotReviewSummaryCard
import com.dalveren.sdk.modules.chat.ChatItemView
import com.dalveren.sdk.modules.chat.ChatMessage2
import com.dalveren.vn.R

/**
 * The review summary card in a chat: the review tags with their counts, then each comment with
 * its avatar, rating and text; a tap opens the shop's ratings (ReviewSummaryClickListener).
 */
@SuppressLint("ViewConstructor")
class ReviewSummaryItemView(context: Context) : ChatItemView<ChatMsgFaqBotReviewSummaryCard>(context) {
    var card: ChatMsgFaqBotReviewSummaryCard? = null
    var message: ChatMessage2? = null

    private val tagContainer: LinearLayout
    private val commentContainer: LinearLayout

    init {
        // Inflating with attachToRoot false returns the layout's own root, which the containers
        // and the click listener need; the root is then added by hand.
        val root = LayoutInflater.from(context).inflate(R.layout.msg_review_summary_card, this, false)
        addView(root)
        tagContainer = root.findViewById(R.id.tag_container)
        commentContainer = root.findViewById(R.id.comment_container)
        root.setOnClickListener(ReviewSummaryClickListener(this, context))
    }

    override fun renderMessage(message: ChatMessage2, content: ChatMsgFaqBotReviewSummaryCard?, cacheData: Any?) {
        // Stored before the null check, so a null payload also clears the card that the click
        // listener sees.
        this.message = message
        this.card = content
        // Cleared on every bind because the view is reused; without this, rows from the previous
        // message would stay.
        tagContainer.removeAllViews()
        commentContainer.removeAllViews()
        content ?: return
        content.tags.forEach { tag ->
            tagContainer.addView(ReviewSummaryTagView(context).apply {
                setTag(tag.tag.orEmpty())
                setTagCount(tag.tag_count ?: 0L)
            })
        }
        content.comments.forEach { comment ->
            commentContainer.addView(ReviewSummaryCardView(context).apply {
                setAvatar(comment.author_portrait_url.orEmpty())
                setRating(comment.rating_star ?: 0)
                // The translation, when there is one, stands in for the original text.
                binding.commentText.text =
                    comment.translated_comment_highlight_text?.translated_comment?.translated_text?.takeIf { it.isNotEmpty() }
                        ?: comment.comment.orEmpty()
            })
        }
    }
}
