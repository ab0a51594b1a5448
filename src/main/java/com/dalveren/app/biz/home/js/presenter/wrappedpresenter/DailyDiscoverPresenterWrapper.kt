package com.dalveren.app.biz.home.js.presenter.wrappedpresenter

import com.dalveren.app.biz.home.js.presenter.JsPresenter2

/** The native presenter of the Daily Discovery feed, kept by the bridge as "DailyDiscoverPresenter". */
class DailyDiscoverPresenterWrapper : JsPresenter2
