package com.dalveren.sz.luckyvideo.mixtab2.impl.view.player;

import android.content.Context;

import androidx.fragment.app.FragmentActivity;

import com.dalveren.sz.bizcommon.mixtab.MixTabConfig;
import com.dalveren.sz.bizcommon.mixtab.MixTabUtils;
import com.dalveren.sz.bizcommon.mixtab.bean.TabInfo;
import com.dalveren.sz.bizcommon.mixtab.in.MixTabHost;
import com.dalveren.sz.bizcommon.mixtab.in.MixTabListener;
import com.dalveren.sz.luckyvideo.liveroom.LiveRoomLauncher;
import com.dalveren.sz.luckyvideo.mixtab2.impl.base.MixTabRegistry;
import com.dalveren.sz.luckyvideo.mixtab2.impl.base.TabInfoFactory;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * Opens the For You tab when run with type 5 from an activity context and mix tab is enabled;
 * every other type does nothing.
 */
public final class ForYouTabRunnable implements Runnable {
    public final int type;
    public final FirstPlayerController controller;

    public ForYouTabRunnable(int i, FirstPlayerController controller) {
        this.type = i;
        this.controller = controller;
    }

    @Override // java.lang.Runnable
    public final void run() {
        if (this.type == 5) {
            Context context = this.controller.parentContext;
            if ((context instanceof FragmentActivity) && MixTabConfig.Companion.getInstance().isEnabled()) {
                // With live room enabled the live room opens instead and no tabs are shown.
                if (MixTabUtils.isLiveRoomEnabled()) {
                    LiveRoomLauncher.open(context);
                    return;
                }
                FragmentActivity activity = (FragmentActivity) context;
                if (activity == null) {
                    List<WeakReference<MixTabListener>> listeners = MixTabRegistry.listeners;
                    return;
                }
                MixTabHost host = MixTabRegistry.getHost();
                // Without a registered host nothing is shown.
                if (host != null) {
                    ArrayList<TabInfo> arrayList = new ArrayList<>();
                    arrayList.add(TabInfoFactory.create("foryou"));
                    host.showTabs(activity, arrayList);
                }
            }
        }
    }
}
