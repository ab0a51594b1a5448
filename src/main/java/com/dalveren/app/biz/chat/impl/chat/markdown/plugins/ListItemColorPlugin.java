package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import androidx.core.content.ContextCompat;

import com.dalveren.app.infra.utils.AppInstance;
import com.dalveren.vn.R;

import io.noties.markwon.j;
import io.noties.markwon.k;

import java.util.HashMap;

import org.commonmark.node.ListItem;
import org.jetbrains.annotations.NotNull;

/**
 * Recolors list items to black87 while keeping whatever item span was registered before.
 */
public final class ListItemColorPlugin extends io.noties.markwon.a {
    @Override
    public void b(@NotNull j.a builder) {
        k.a builderImpl = (k.a) builder;
        // The factory registered so far is wrapped by the colored one
        io.noties.markwon.t defaultFactory = (io.noties.markwon.t) ((HashMap) builderImpl.a).get(ListItem.class);
        int color = ContextCompat.getColor(AppInstance.getInstance().getApplicationContext(), R.color.black87);
        ListItemSpanFactory listItemSpanFactory = new ListItemSpanFactory(color, defaultFactory);
        builderImpl.b(ListItem.class, listItemSpanFactory);
    }
}
