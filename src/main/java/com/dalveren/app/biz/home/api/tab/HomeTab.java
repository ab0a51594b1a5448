package com.dalveren.app.biz.home.api.tab;

/** One tab of the home screen, as the home flag store keeps the tab list. */
public interface HomeTab {
}
