/*
 * Constants only, with no fields or methods, so any behaviour tied to a tab kind sits where they
 * are used.
 */
package com.dalveren.app.biz.home.ui.home

/** The kinds of tab the home screen's bottom bar holds. */
enum class HomeTabType {
    HOME,
    MALL,
    CATEGORY,
    LIVE_STREAMING,
    VIDEO,
    FEED,
    GAME,
    NOTIFICATION,
    ME,
    QUADETIX,
}
