package com.dalveren.app.biz.noti.api.model;

/**
 * The style a bottom-bar badge is shown in, set per badge category; the tree names no member of it.
 */
public interface BottomBarBadgeStyle {
}
