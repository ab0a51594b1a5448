/*
 * Renders a task list item's text, then puts its done state into the render props before the
 * item's spans are set, so the span factory can see it.
 */
package com.dalveren.app.biz.chat.impl.chat.markdown.plugins

import io.noties.markwon.MarkwonVisitor
import io.noties.markwon.ext.tasklist.TaskListItem
import io.noties.markwon.ext.tasklist.TaskListProps

/**
 * Renders a task list item: its text, then the item's span (the chat check icon) with its done
 * state in the render props; items stay on lines of their own.
 */
object TaskListItemFactory : MarkwonVisitor.NodeVisitor<TaskListItem> {
    override fun visit(visitor: MarkwonVisitor, node: TaskListItem) {
        // The start index is captured before the children, so the spans cover exactly the item's
        // own text.
        val start = visitor.length()
        visitor.visitChildren(node)
        // This must come before setSpansForNode, which reads the render props when it builds the
        // span.
        TaskListProps.DONE.set(visitor.renderProps(), node.isDone)
        visitor.setSpansForNode(node, start)
        // The last item gets no newline, so the list does not end with an empty line.
        if (visitor.hasNext(node)) visitor.ensureNewLine()
    }
}
