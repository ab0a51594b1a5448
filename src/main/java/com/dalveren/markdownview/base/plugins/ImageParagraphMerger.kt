package com.dalveren.markdownview.base.plugins

import kotlin.sequences.filter
import kotlin.text.MatchResult

/**
 * 将使用换行分开的图片合并为同一段落
 */
class ImageParagraphMerger(private val chunkSize: Int) : (String) -> String {
    /**
     * Only paragraphs that start with an image and contain no '|' are rewritten; anything else is
     * returned unchanged.
     */
    override fun invoke(paragraph: String): String {
        // 不是以图片开头的内容不处理
        if (!paragraph.startsWith("![")) return paragraph
        // 包含 '|' 的段落不处理
        val hasText = paragraph.trim().contains('|')
        if (hasText) return paragraph

        // 查找所有图片匹配（包括普通图片和链接图片）
        val linkImageMatches = MarkdownRegexes.linkImageRegex.findAll(paragraph).toList()
        // 获取链接图片的范围，用于去重
        val linkImageRanges = linkImageMatches.map { it.range }
        // 查找普通图片匹配，但排除已经是链接的图片
        val imageMatches = MarkdownRegexes.imageRegex.findAll(paragraph)
            .filter { imageMatch -> MatchRangeFilter(linkImageRanges).invoke(imageMatch) as Boolean }
            .toList()

        // 合并所有匹配并按位置排序
        val allMatches = (linkImageMatches + imageMatches.toList())
            .sortedWith(MatchOrderComparator<MatchResult>())
        if (allMatches.isEmpty()) {
            return paragraph
        }
        // 将图片分组：两个以上连续图片为一组
        val imageGroups = mutableListOf<List<MatchResult>>()
        // Images split only by whitespace form a run; a run is kept as a group only when it has
        // two or more images.
        var currentGroup = mutableListOf(allMatches.first())
        for (i in 1 until allMatches.size) {
            val prevImage = allMatches[i - 1]
            val currentImage = allMatches[i]
            // Matches are sorted by position, so the previous match ends before the current one
            // starts and this range is valid.
            val segment = paragraph.substring(prevImage.range.last + 1, currentImage.range.first)
            val isSeparatedByBlanks = segment.isBlank()
            if (isSeparatedByBlanks) {
                currentGroup.add(currentImage)
            } else {
                if (currentGroup.size >= 2) {
                    imageGroups.add(currentGroup)
                }
                currentGroup = mutableListOf(currentImage)
            }
        }
        // 添加最后一组（两个以上图片）
        if (currentGroup.size >= 2) {
            imageGroups.add(currentGroup)
        }
        if (imageGroups.isEmpty()) {
            return paragraph
        }

        // 重建段落，将每组图片用行内格式连接
        val result = StringBuilder()
        // lastEnd marks how far the paragraph has been copied, so text between groups is emitted
        // once, trimmed and followed by a blank line.
        var lastEnd = 0
        imageGroups.forEachIndexed { groupIndex, imageGroup ->
            // 添加组之前的内容（文本部分）
            val beforeGroup = paragraph.substring(lastEnd, imageGroup.first().range.first)
            if (beforeGroup.trim().isNotEmpty()) {
                result.append(beforeGroup.trim()).appendLine()
                result.appendLine()
            }
            // 将图片分组（每 chunkSize 个图片为一组）
            val imagesInChunk = imageGroup.map { it.value }
                .chunked(chunkSize)

            // Text after the final group is appended only after the last chunk line of the last
            // group; trailing text after earlier groups is picked up as the next group's leading
            // text.
            val isLastChunk = groupIndex == imageGroups.lastIndex
            // 在每个小分块里把图片用两个空格连接（行内），相邻分块使用换行触发下一行
            imagesInChunk.forEachIndexed { chunkIndex, chunk ->
                val chunkStr = chunk.joinToString(separator = "  ")
                val isLastChunkLine = chunkIndex == imagesInChunk.lastIndex

                // 分段时，把分块之间用 "\n" 隔开，触发"行内换行"
                if (isLastChunk && isLastChunkLine) {
                    // Text before the first group is never dropped: lastEnd starts at 0, so it is
                    // emitted as beforeGroup.
                    val endPos = imageGroup.last().range.last + 1
                    val afterGroup = paragraph.substring(endPos)
                    if (afterGroup.isNotEmpty()) {
                        // 最后一组和最后一行可把 afterGroup 放在末尾，用两个换行与段内隔开
                        result.append(chunkStr).appendLine()
                            .appendLine()
                            .append(afterGroup)
                    } else {
                        result.append(chunkStr)
                    }
                } else {
                    // 放回末尾，允许后续去拼
                    result.append(chunkStr).appendLine()
                    // A group's last line ends its paragraph, so text after it stays apart.
                    if (isLastChunkLine) result.appendLine()
                }
            }
            lastEnd = imageGroup.last().range.last + 1
        }
        return result.toString()
    }
}
