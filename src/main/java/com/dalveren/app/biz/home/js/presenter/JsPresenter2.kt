package com.dalveren.app.biz.home.js.presenter

/** A native presenter that stands for one homepage component, looked up by its component id. */
interface JsPresenter2
