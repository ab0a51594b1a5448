/*
 * Every property has a default, so any part may be absent. The class only holds values; it does no
 * resolving or drawing itself.
 */
package com.dalveren.app.ui.chat

/**
 * The DRE template config of one kind of chat message (its [type]): how its hint, preview and quote
 * texts are resolved from the message's JSON and how its bubble is drawn.
 */
class DREConfig(
    val type: Int = 0,
    val hintText: TextConfig? = null,
    val previewMessage: TextConfig? = null,
    val quoteMessage: QuoteConfig? = null,
    val containerStyle: ContainerStyle? = null,
) {
    /**
     * A text: the expression into the shared message JSON, the Android one into the message's own
     * JSON, else the translation key of [collection]; [needPrefix] puts the label prefix before it.
     */
    class TextConfig(
        val expression: String? = null,
        val expressionAndroid: String? = null,
        val transifyKey: String? = null,
        val collection: String? = null,
        val needPrefix: Boolean? = null,
    )

    class QuoteConfig(val imageDesc: ImageDesc? = null)

    /**
     * Has the same two expression fields as TextConfig, with imgUrl in place of a translation key.
     */
    class ImageDesc(val expression: String? = null, val expressionAndroid: String? = null, val imgUrl: String? = null)

    /** [bubbleStyle] 1 draws the bubble's tail. */
    class ContainerStyle(val bubbleStyle: Int? = null)
}
