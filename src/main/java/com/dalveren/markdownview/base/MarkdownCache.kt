package com.dalveren.markdownview.base

import android.util.LruCache

object MarkdownCache {

  /**
   * Markdown 渲染状态保存类
   *
   * 用于缓存和恢复 Markdown 渲染状态
   *
   * @property content Markdown 内容
   * @property revealIndex 当前显示的字符位置
   * @property halted 是否暂停了动画
   * @property state 视图状态
   */
  data class SavedState(
      val content: String,
      val revealIndex: Int,
      val halted: Boolean,
      val state: MarkdownView.State?
  )

  /**
   * LRU 缓存实例
   *
   * 使用 LRU (Least Recently Used) 算法缓存 Markdown 渲染状态
   */
  val cache = object : LruCache<String, SavedState>(1_000_000) {
    /**
     * Weights entries by content length so the cap is about one million characters; an empty
     * content still counts as 1 to keep every entry evictable.
     */
    override fun sizeOf(key: String, value: SavedState): Int {
      return value.content.length.takeIf { it >= 1 } ?: 1
    }
  }
}
