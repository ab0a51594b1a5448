package com.dalveren.app.biz.home.ui.home.native_home.view.textbanner;

import android.os.Looper;
import android.os.SystemClock;

import androidx.recyclerview.widget.RecyclerView;

import com.dalveren.app.biz.home.ui.home.native_home.NativeHomeUtils;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.biz.home.ui.home.native_home.experiment.HomepageABExperimentManager;
import com.dalveren.luban.module.cpu.business.CpuAsmEntry;
import com.dalveren.monitor.trace.TraceMonitor;

/**
 * Self-rescheduling tick that moves the banner to its next item, taking turns between two child
 * views.
 */
public final class BannerLoopTask implements Runnable
{
    public final TextBanner banner;
    
    public BannerLoopTask(final TextBanner banner) {
        this.banner = banner;
    }
    
    @Override
    public void run() {
        final long startThreadTime = SystemClock.currentThreadTimeMillis();
        final boolean onMainThread = Looper.getMainLooper() == Looper.myLooper();
        if (onMainThread) {
            // Every return path must close this trace when it was opened on the main thread.
            TraceMonitor.beginTrace("run", "com/dalveren/app/biz/home/ui/home/native_home/view/textbanner/TextBanner$loopTask$1", "runnable");
        }
        if (HomepageABExperimentManager.INSTANCE.isSearchBarAnimOptEnabled()) {
            final RecyclerView leegoRecyclerView = DSLDataLoader.INSTANCE.getLeego().recyclerView;
            // Scroll state 0 means idle; a missing RecyclerView also counts as scrolling.
            final boolean scrolling = !(leegoRecyclerView != null && leegoRecyclerView.getScrollState() == 0);
            // When postponed, this run returns without posting itself again.
            if (NativeHomeUtils.INSTANCE.postponeIfNeeded(this, scrolling)) {
                if (onMainThread) {
                    TraceMonitor.endTrace("run", "com/dalveren/app/biz/home/ui/home/native_home/view/textbanner/TextBanner$loopTask$1", "runnable");
                }
                CpuAsmEntry.asmRunnableEntry(startThreadTime, "java/lang/Object-com/dalveren/app/biz/home/ui/home/native_home/view/textbanner/TextBanner$loopTask$1");
                return;
            }
        }
        final BannerAdapterContract adapter = this.banner.adapter;
        // With zero or one item nothing switches, but the tick is still posted again below.
        if (adapter != null && adapter.getCount() != 0 && adapter.getCount() != 1) {
            final TextBanner banner = this.banner;
            banner.animPosition = banner.currentPosition;
            ++banner.currentPosition;
            // Wraps to loopStartPoint, or to 0 if loopStartPoint is past the second-to-last item.
            // With 5 items and loopStartPoint 2, the order is 0,1,2,3,4,2,3,4,2...
            if (banner.currentPosition >= adapter.getCount()) {
                if (banner.loopStartPoint >= adapter.getCount() - 1) {
                    banner.currentPosition = 0;
                }
                else {
                    banner.currentPosition = banner.loopStartPoint;
                }
            }
            // viewIndex says which view is showing. The hidden view gets the new item, then
            // viewIndex flips.
            if (banner.viewIndex == 0) {
                banner.bindView(banner.currentPosition, banner.nextView);
                banner.animateSwitch(banner.nextView, banner.currentView);
                banner.bringChildToFront(banner.currentView);
                banner.viewIndex = 1;
            }
            else {
                banner.bindView(banner.currentPosition, banner.currentView);
                banner.animateSwitch(banner.currentView, banner.nextView);
                banner.bringChildToFront(banner.nextView);
                banner.viewIndex = 0;
            }
        }
        this.banner.postDelayed(this, this.banner.delayTime);
        if (onMainThread) {
            TraceMonitor.endTrace("run", "com/dalveren/app/biz/home/ui/home/native_home/view/textbanner/TextBanner$loopTask$1", "runnable");
        }
        CpuAsmEntry.asmRunnableEntry(startThreadTime, "java/lang/Object-com/dalveren/app/biz/home/ui/home/native_home/view/textbanner/TextBanner$loopTask$1");
    }
}
