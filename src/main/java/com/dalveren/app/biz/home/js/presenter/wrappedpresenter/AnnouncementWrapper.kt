package com.dalveren.app.biz.home.js.presenter.wrappedpresenter

import com.dalveren.app.biz.home.js.presenter.JsPresenter2

/** The native presenter of the announcement component, kept by the bridge as "AnnouncementPresenter". */
class AnnouncementWrapper : JsPresenter2
