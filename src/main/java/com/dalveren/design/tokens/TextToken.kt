/*
 * Text size tokens that TypographyExtensions applies to text views.
 */
package com.dalveren.design.tokens

/** The design system's text styles: size in sp. */
enum class TextToken(val sizeSp: Float) {
    Normal(14f),
}
