package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.text.style.AbsoluteSizeSpan;


import org.commonmark.node.BulletList;
import org.commonmark.node.Node;
import org.commonmark.node.OrderedList;
import org.jetbrains.annotations.NotNull;

public final class ListSpacingPlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureVisitor(@NotNull io.noties.markwon.MarkwonVisitor.Builder builder) {
        builder.blockHandler(new io.noties.markwon.BlockHandlerDef() {
            @Override
            public void blockEnd(@NotNull io.noties.markwon.MarkwonVisitor visitor, @NotNull Node node) {
                io.noties.markwon.MarkwonVisitor visitorImpl = visitor;
                Node next = node.getNext();
                // The last node among its siblings adds no trailing break.
                if (next == null) {
                    return;
                }
                Node parent = node.getParent();
                boolean insideList = false;
                // Walks up through the ancestors until a bullet list or an ordered list is found,
                // or the root is passed.
                while (true) {
                    if (parent != null) {
                        if ((parent instanceof BulletList) || (parent instanceof OrderedList)) {
                            break;
                        }
                        parent = parent.getParent();
                    } else {
                        parent = null;
                        break;
                    }
                }
                if (parent != null) {
                    insideList = true;
                }
                if (insideList) {
                    // Inside a list only the line break is added, with no extra spacing line, so
                    // list items stay tight.
                    visitorImpl.ensureNewLine();
                    return;
                }
                // Outside lists the blank line between blocks is drawn at 9dp
                visitorImpl.ensureNewLine();
                int length = visitorImpl.length();
                visitorImpl.forceNewLine();
                AbsoluteSizeSpan absoluteSizeSpan = new AbsoluteSizeSpan(9, true);
                // Shrinks that one newline character to 9dp. For example, if length is 40, the
                // span covers 40 to 41.
                visitorImpl.builder().setSpan(absoluteSizeSpan, length, length + 1, 33);
            }
        });
    }
}
