package com.dalveren.app.commonbiz.baseui.biz.home.api;

/** The home screen's view as the common UI layer sees it; the home tab controller extends it. */
public interface BaseHomeView {
}
