/*
 * Implemented by the live plugin so the mix tab can start its service, build live feed items and
 * views, report tab changes and ask for preloads.
 */
package com.dalveren.sz.bizcommon.mixtab.in;

import android.content.Context;

import androidx.fragment.app.FragmentManager;

import com.dalveren.sz.bizcommon.mixtab.bean.MixTabItem;
import com.dalveren.sz.bizcommon.mixtab.firstscreen.ILiveFirstView;

import java.util.List;

/** What the mix tab asks of the live plugin: its service, feed items and views, tab changes and preloads. */
public interface ILiveMixTabProvider {
    boolean init(Context context);

    /**
     * Maps the session map's size to an insert type; what the values mean is up to the
     * implementer.
     */
    int getInsertType(int sessionMapSize);

    boolean isLiveFeedEnabled();

    void initLiveFeedItems(FragmentManager manager, List<MixTabItem> items);

    ILiveFeedView createLiveFeedView(FragmentManager manager, MixTabItem item);

    ILiveFirstView createLiveFirstView();

    void onTabChanged(int pos);

    void preloadLiveData();

    boolean isLiveServiceReady();

    /**
     * Builds the live request's parameters from the page, parent and entry sources and the
     * noBackRecommend flag.
     */
    String getLiveRequestParams(String pageSource, String parentSource, boolean noBackRecommend, String entrySource);
}
