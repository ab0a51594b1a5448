package com.dalveren.markdownviewv2.base.plugins;

import org.jetbrains.annotations.NotNull;

public interface LinkEventListener {
    enum LinkType {
        LINK(1),
        IMAGE(2);

        private final int num;

        LinkType(final int num) {
            this.num = num;
        }

        public final int getNum() {
            return num;
        }
    }

    /**
     * Called when a link or image is tapped, with its URL and text.
     */
    void onLinkEvent(@NotNull final LinkType type, @NotNull final String url, @NotNull final String text);
}
