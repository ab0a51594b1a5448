package com.dalveren.markdownview.base.plugins.table

import io.noties.markwon.MarkwonPlugin
import io.noties.markwon.ext.tables.TableTheme

/**
 * Tables (GitHub style) drawn by Markwon's table plugin with the given theme; textColor is the
 * style's header text colour.
 */
class TablePlugin(theme: TableTheme, val textColor: Int) :
    MarkwonPlugin by io.noties.markwon.ext.tables.TablePlugin.create(theme)
