package com.dalveren.app.biz.chat.impl.chat.abtest;

/**
 * The unread divider experiment's config, read from its A/B value (the tree reads none of its fields).
 */
public final class UnreadDividerAbTest {
}
