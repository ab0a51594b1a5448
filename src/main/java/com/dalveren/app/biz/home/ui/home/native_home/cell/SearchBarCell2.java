/*
 * Stores the two latest badge inputs in public fields; each call overwrites the last value with no
 * check.
 */
package com.dalveren.app.biz.home.ui.home.native_home.cell;

import android.view.View;

import com.dalveren.app.commonbiz.baseui.data.viewmodel.MeCounter;
import com.dalveren.leego.structure.BaseCell;

/**
 * The home search bar's cell. Its event handler ({@link SearchBarCell2EventHandler}) hands it the
 * chat badge count and the "me" tab counter from the network bus; the cell keeps the latest of each
 * for the bar's badges.
 */
public class SearchBarCell2 extends BaseCell<View> {
    public int chatBadgeCount;
    public MeCounter meCounter;

    /**
     * Zero or negative counts are kept as given.
     */
    public void onChatBadgeUpdated(int count) {
        chatBadgeCount = count;
    }

    /**
     * A null counter replaces the previous one.
     */
    public void onCartBadgeUpdate(MeCounter data) {
        meCounter = data;
    }
}
