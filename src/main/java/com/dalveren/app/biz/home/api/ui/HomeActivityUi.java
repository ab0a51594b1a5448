package com.dalveren.app.biz.home.api.ui;

/** The home screen, as code outside the home part tells it from other activities. */
public interface HomeActivityUi {
}
