package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import io.noties.markwon.j;
import io.noties.markwon.k;
import io.noties.markwon.l;

import org.jetbrains.annotations.NotNull;

/**
 * Wires task list items to the chat checkbox span and to the chat item visitor.
 */
public final class TaskListPlugin extends io.noties.markwon.a {
    @Override
    public void b(@NotNull j.a builder) {
        ((k.a) builder).b(io.noties.markwon.ext.tasklist.b.class, new TaskListSpanFactory());
    }

    @Override
    public void d(@NotNull l.b builder) {
        TaskListItemFactory taskListItemFactory = TaskListItemFactory.INSTANCE;
        ((io.noties.markwon.o.a) builder).a(io.noties.markwon.ext.tasklist.b.class, taskListItemFactory);
    }
}
