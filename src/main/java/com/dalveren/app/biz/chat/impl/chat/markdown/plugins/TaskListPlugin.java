package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;


import org.jetbrains.annotations.NotNull;

/**
 * Wires task list items to the chat checkbox span and to the chat item visitor.
 */
public final class TaskListPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureSpansFactory(@NotNull io.noties.markwon.MarkwonSpansFactory.Builder builder) {
        builder.setFactory(io.noties.markwon.ext.tasklist.TaskListItem.class, new TaskListSpanFactory());
    }

    @Override
    public void configureVisitor(@NotNull io.noties.markwon.MarkwonVisitor.Builder builder) {
        TaskListItemFactory taskListItemFactory = TaskListItemFactory.INSTANCE;
        builder.on(io.noties.markwon.ext.tasklist.TaskListItem.class, taskListItemFactory);
    }
}
