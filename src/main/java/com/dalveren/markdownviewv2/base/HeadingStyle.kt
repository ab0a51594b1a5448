package com.dalveren.markdownviewv2.base

/**
 * Sizes shrink by 2sp and spacing by 2dp per level, from 18sp/24dp for level 1 down to 8sp/14dp
 * for level 6.
 */
class HeadingStyle(
    val level1: HeadingLevel = HeadingLevel(textSize = 18, spacing = 24),
    val level2: HeadingLevel = HeadingLevel(textSize = 16, spacing = 22),
    val level3: HeadingLevel = HeadingLevel(textSize = 14, spacing = 20),
    val level4: HeadingLevel = HeadingLevel(textSize = 12, spacing = 18),
    val level5: HeadingLevel = HeadingLevel(textSize = 10, spacing = 16),
    val level6: HeadingLevel = HeadingLevel(textSize = 8, spacing = 14)
)
