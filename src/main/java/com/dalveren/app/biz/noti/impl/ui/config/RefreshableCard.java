package com.dalveren.app.biz.noti.impl.ui.config;

/**
 * A card whose contents can be redrawn on request.
 */
public interface RefreshableCard {

    abstract public void refresh();
}
