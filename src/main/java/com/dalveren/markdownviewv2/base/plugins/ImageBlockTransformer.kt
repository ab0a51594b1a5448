package com.dalveren.markdownviewv2.base.plugins

import kotlin.text.MatchResult

class ImageBlockTransformer(
    private val chunkSize: Int) : (String) -> String {

    override fun invoke(text: String): String {
        // Table rows are left untouched so that rewriting never breaks table syntax.
        if (!text.contains("![") || text.trimStart().startsWith('|')) return text

        val linkedImages = MarkdownRegexes.linkedImageRegex.findAll(text).toList()
        val linkedImageRanges = linkedImages.map { it.range }
        // Plain images lying inside a linked image are dropped so that each image is emitted
        // exactly once.
        val images = MarkdownRegexes.imageRegex.findAll(text)
            .filterNot { image -> linkedImageRanges.any { image.range.first in it } }
            .toList()
        val allMatches = mutableListOf<MatchResult>().apply {
            addAll(linkedImages)
            addAll(images)
        }.sortedWith(MatchRangeComparator<MatchResult>())

        if (allMatches.isEmpty()) return text

        // 连续组划分（允许空格分隔）
        val imageGroups = mutableListOf<MutableList<MatchResult>>()
        var current = mutableListOf(allMatches[0])
        for (i in 1 until allMatches.size) {
            // Two matches join the same group only if nothing but whitespace separates them; a
            // lone image is never regrouped.
            if (text.substring(allMatches[i - 1].range.last + 1, allMatches[i].range.first).isBlank()) {
                current.add(allMatches[i])
            } else {
                if (current.size >= 2) imageGroups.add(current)
                current = mutableListOf(allMatches[i])
            }
        }
        if (current.size >= 2) imageGroups.add(current)
        if (imageGroups.isEmpty()) return text

        val sb = StringBuilder()
        var pos = 0

        imageGroups.forEachIndexed { groupIdx, group ->
            // 前导文本
            val pre = text.substring(pos, group.first().range.first).trim()
            if (pre.isNotEmpty()) sb.append(pre).append("\n\n")

            // 分行参数
            val urls = group.map { it.value }
            // Rows of chunkSize images; for example 5 images with chunkSize 2 give rows of 2, 2
            // and 1.
            val chunks = urls.chunked(chunkSize)
            // 一行内的图片以两个空格拼接
            val isLastGroup = groupIdx == imageGroups.lastIndex
            chunks.forEachIndexed { rowIdx, it ->
                val rowStr = it.joinToString("  ")
                if (isLastGroup && rowIdx == chunks.lastIndex) {
                    // Trailing text after the last group is only appended here, so any text after
                    // earlier groups is carried as the next group's leading text.
                    val post = text.substring(group.last().range.last + 1)
                    if (post.isNotEmpty()) sb.append(rowStr).append("\n\n").append(post) else sb.append(rowStr)
                } else {
                    sb.append(rowStr).append(if (rowIdx == chunks.lastIndex) "\n\n" else "\n")
                }
            }
            pos = group.last().range.last + 1
        }

        return sb.toString()
    }
}
