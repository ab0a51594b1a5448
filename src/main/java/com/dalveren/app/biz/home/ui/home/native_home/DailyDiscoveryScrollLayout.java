package com.dalveren.app.biz.home.ui.home.native_home;

import android.content.Context;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;

import androidx.annotation.NonNull;
import androidx.core.view.NestedScrollingChild;
import androidx.core.view.NestedScrollingChildHelper;
import androidx.core.view.NestedScrollingParent;
import androidx.core.view.NestedScrollingParentHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.recyclerview.widget.StaggeredGridLayoutManager;

import com.ixtefen.android.appkit.eventbus.BusEvent;
import com.ixtefen.android.appkit.eventbus.EventBus;
import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DSLDataLoader;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryConfig;
import com.dalveren.app.biz.home.ui.home.native_home.engine.DailyDiscoveryHelper;
import com.dalveren.app.biz.home.ui.home.native_home.tracker.DailyDiscoveryTracker;
import com.dalveren.app.biz.home.ui.home.native_home.utils.DailyDiscoverPosition;
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.app.infra.BuildConfig2;
import com.dalveren.leego.BaseTangramEngine;
import com.dalveren.leego.dataparser.concrete.PojoGroupBasicAdapter;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.vaf.virtualview.core.IContainer;
import com.dalveren.leego.vaf.virtualview.view.scroller.Scroller;
import com.dalveren.leego.vaf.virtualview.view.scroller.ScrollerImp;
import com.dalveren.leego.vlayout.Range;

import org.json.JSONObject;

/**
 * Vertical-scroll parent for the home page and nested-scroll child of its own ancestors. Scroll
 * distance is split between the main list and the slider inside the Daily Discovery item, so the
 * slider scrolls only once that item has reached the top.
 */
public class DailyDiscoveryScrollLayout extends BaseDSLView implements NestedScrollingParent, NestedScrollingChild {
    public final int[] scrollConsumed = new int[2];
    public TouchGestureTracker touchTracker;
    public View ddItemView;
    public RecyclerView mainRecyclerView;
    /**
     * Adapter position of the load-more card last reported as visible, or -1 when none is
     * reported. Used so that each visibility change is reported once.
     */
    public int lastDDPosition = -1;
    public final NestedScrollingParentHelper parentScrollHelper;
    public final NestedScrollingChildHelper childScrollHelper;
    public int[] lastStaggeredPositions = null;
    /**
     * Stays true until the first idle scroll that finds a Daily Discovery cell and the cell after
     * it. That pass sends the extra first-report tracking calls.
     */
    public boolean firstReportPending = true;

    public ScrollerImp ddItemScrollerImp = null;
    public RecyclerView.LayoutManager ddLayoutManager = null;
    public final RecyclerView.OnScrollListener ddScrollListener = new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
            super.onScrolled(rv, dx, dy);
            checkDDScroll(DailyDiscoveryScrollLayout.this);
        }
    };

    public DailyDiscoveryScrollLayout(Context context) {
        super(context, null);
        this.parentScrollHelper = new NestedScrollingParentHelper(this);
        this.childScrollHelper = new NestedScrollingChildHelper(this);
        setNestedScrollingEnabled(true);
        this.touchTracker = new TouchGestureTracker(ViewConfiguration.get(context).getScaledTouchSlop());
    }

    /**
     * Reports the load-more card as visible or gone only when the last visible position changes.
     * An unchanged position returns early, so repeated scroll callbacks do not send duplicate
     * events.
     */
    public static void checkDDScroll(DailyDiscoveryScrollLayout layout) {
        int MyLastVisiblePosition = layout.findLastVisiblePosition();
        if (layout.lastDDPosition == MyLastVisiblePosition) return;
        HomepageLogUtil.INSTANCE.dev("DailyDiscoveryMonitor", "checkDDScroll inner");

        Object extras = layout.getDDItemExtras(MyLastVisiblePosition);
        // This is an identity comparison, so it matches only the same load-more extras object held
        // by the config, not an equal copy of it.
        if(extras == (JSONObject) DailyDiscoveryConfig.loadMoreCardExtras.getValue()) {
            DailyDiscoveryTracker.INSTANCE.onLoadMoreVisible(MyLastVisiblePosition);
            layout.lastDDPosition = MyLastVisiblePosition;
            HomepageLogUtil.INSTANCE.dev("DailyDiscoveryMonitor", "find loadmore ");
        } else if(layout.lastDDPosition >= 0) {
            layout.lastDDPosition = -1;
            DailyDiscoveryTracker.INSTANCE.onLoadMoreGone();
        }
    }

    @Override
    public void setDDItemView(View view) {
        this.ddItemView = view;
    }

    @Override
    public void initTracker() {
        // Only loads the helper singleton.
        DailyDiscoveryHelper helper = DailyDiscoveryHelper.INSTANCE;
    }

    @Override
    public int computeVerticalScrollExtent() {
        return mainRecyclerView != null ? mainRecyclerView.computeVerticalScrollExtent() : super.computeVerticalScrollExtent();
    }

    @Override
    public int computeVerticalScrollOffset() {
        return mainRecyclerView != null ? mainRecyclerView.computeVerticalScrollOffset() : super.computeVerticalScrollOffset();
    }

    /**
     * Failures from the main list's range calculation are logged and the view's own range is used
     * instead.
     */
    @Override
    public int computeVerticalScrollRange() {
        try {
            if (mainRecyclerView != null) {
                return mainRecyclerView.computeVerticalScrollRange();
            }
        } catch (Exception e) {
            AppLogger.logException(e);
        }
        return super.computeVerticalScrollRange();
    }

    /**
     * Detaches the layout manager and adapter so they let go of the list, then drops the
     * references. Every later access checks for null.
     */
    @Override
    public void release() {
        if (mainRecyclerView != null) {
            mainRecyclerView.setEnabled(false);
            mainRecyclerView.setLayoutManager(null);
            mainRecyclerView.setAdapter(null);
            ddItemView = null;
            mainRecyclerView = null;
        }
    }

    /**
     * Scrolls so the Daily Discovery cards sit just below the title cell. When the title is
     * hidden, the upper bound of the second card's range is used as the anchor instead. Any
     * failure is ignored.
     */
    @Override
    public void scrollToDDTitle() {
        try {
            RecyclerView rv = mainRecyclerView;
            DailyDiscoverPosition position = DailyDiscoverPosition.INSTANCE;
            String cardId = DSLDataLoader.INSTANCE.hideDailyDiscoverTitle() ? "daily_discovery_2" : "daily_discover_title";
            BaseTangramEngine engine = DSLDataLoader.INSTANCE.getLeego().engine;
            Range range = engine != null ? engine.getCardRange(cardId) : null;
            int lower;
            if (DSLDataLoader.INSTANCE.hideDailyDiscoverTitle()) {
                // Without a range, the anchor falls back to adapter position 0.
                Integer upper = range != null ? (Integer) range.getUpper() : null;
                lower = upper != null ? upper : 0;
            } else {
                Integer rangeLower = range != null ? (Integer) range.getLower() : null;
                lower = rangeLower != null ? rangeLower : 0;
            }

            RecyclerView.ViewHolder pic = rv.findViewHolderForAdapterPosition(lower);
            RecyclerView.LayoutManager lm = mainRecyclerView.getLayoutManager();
            // The anchor view must be laid out already, because its bottom edge supplies the pixel
            // offset.
            if (lm == null || pic == null) return;
            if (lm instanceof LinearLayoutManager) {
                ((LinearLayoutManager) lm).scrollToPositionWithOffset(position.getDailyDiscoverCardOffset(), pic.itemView.getBottom());
            } else if (lm instanceof StaggeredGridLayoutManager) {
                StaggeredGridLayoutManager slm = (StaggeredGridLayoutManager) lm;
                int offsetPosition = position.getDailyDiscoverCardOffset();
                int bottom = pic.itemView.getBottom();
                // Drops any pending saved anchor and lays out from the position at the offset.
                slm.scrollToPositionWithOffset(offsetPosition, bottom);
            }
        } catch (Exception e) {
        }
    }

    @Override
    public boolean dispatchNestedFling(float velocityX, float velocityY, boolean consumed) {
        return this.childScrollHelper.dispatchNestedFling(velocityX, velocityY, consumed);
    }

    @Override
    public boolean dispatchNestedPreFling(float velocityX, float velocityY) {
        return this.childScrollHelper.dispatchNestedPreFling(velocityX, velocityY);
    }

    @Override
    public boolean dispatchNestedPreScroll(int dx, int dy, int[] consumed, int[] offsetInWindow) {
        return this.childScrollHelper.dispatchNestedPreScroll(dx, dy, consumed, offsetInWindow);
    }

    @Override
    public boolean dispatchNestedScroll(int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed, int[] offsetInWindow) {
        return this.childScrollHelper.dispatchNestedScroll(dxConsumed, dyConsumed, dxUnconsumed, dyUnconsumed, offsetInWindow);
    }

    /**
     * Returns the highest visible position across all staggered spans, or -1 when nothing is
     * visible or no layout manager is known. Example: span results [7, -1, 9] give 9.
     */
    public final int findLastVisiblePosition() {
        if (ddLayoutManager == null) return -1;
        if(ddLayoutManager instanceof LinearLayoutManager) {
            return ((LinearLayoutManager) ddLayoutManager).findLastVisibleItemPosition();
        } else if(ddLayoutManager instanceof StaggeredGridLayoutManager) {
            StaggeredGridLayoutManager slm = ((StaggeredGridLayoutManager)ddLayoutManager);
            // The buffer is reused and reallocated only when the span count changes.
            if(null == lastStaggeredPositions || slm.getSpanCount() != lastStaggeredPositions.length) {
                lastStaggeredPositions = new int[slm.getSpanCount()];
            }
            ((StaggeredGridLayoutManager) ddLayoutManager).findLastVisibleItemPositions(lastStaggeredPositions);
            int last = -1;
            for (int item : lastStaggeredPositions) {
                if(item != -1 && (-1 == last || item > last)) last = item;
            }
            return last;
        }
        return -1;
    }

    /**
     * Returns null for positions outside the adapter, including -1, so callers can pass a search
     * miss or position+1 without checking first.
     */
    public final Object getDDItemExtras(int position) {
        RecyclerView recyclerView = mainRecyclerView;
        if(recyclerView == null) return null;
        PojoGroupBasicAdapter adapter = (PojoGroupBasicAdapter) recyclerView.getAdapter();
        if (position >= 0 && position < adapter.getItemCount()) {
            BaseCell cell = (BaseCell)adapter.getItemByPosition(position);
            return cell.extras;
        } else {
            return null;
        }
    }

    @Override
    public int getNestedScrollAxes() {
        return this.parentScrollHelper.getNestedScrollAxes();
    }

    @Override
    public boolean hasNestedScrollingParent() {
        return this.childScrollHelper.hasNestedScrollingParent(0);
    }

    @Override
    public boolean isNestedScrollingEnabled() {
        return this.childScrollHelper.isNestedScrollingEnabled();
    }

    /**
     * Reports the first touch and the first scroll direction beyond the touch slop, once each.
     * Vertical movement is tested first and reported as 1, horizontal as 2. The event is never
     * consumed here.
     */
    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        TouchGestureTracker tracker = this.touchTracker;
        if (tracker.scrollReported) {
            // do nothing.
        } else {
            float x = ev.getX();
            float y = ev.getY();

            switch (ev.getActionMasked()) {
                case MotionEvent.ACTION_DOWN:
                    tracker.downX = x;
                    tracker.downY = y;
                    if(false == tracker.touchReported) {
                        EventBus.sendEvent("LAUNCH_TOUCH_TAG", new BusEvent(1.0d), EventBus.BusType.UI_BUS);
                        tracker.touchReported = true;
                    }
                    break;

                case MotionEvent.ACTION_MOVE:
                    if (Math.abs(y-tracker.downY) > tracker.touchSlop) {
                        tracker.scrollDirection = 1.0;
                    } else if (Math.abs(x-tracker.downX) > tracker.touchSlop) {
                        tracker.scrollDirection = 2.0;
                    }
                    if(tracker.scrollDirection > 0.0) {
                        EventBus.sendEvent("LAUNCH_SCROLL_TAG", new BusEvent(tracker.scrollDirection), EventBus.BusType.UI_BUS);
                        tracker.scrollReported = true;
                    }
                    break;
            }
        }
        return super.onInterceptTouchEvent(ev);
    }

    /**
     * 将父View传递过来的对应的滑动距离分发至RecyclerView
     * @param target 传递进来的view，这里就是RecyclerView
     * @param consumed 这就是将父View消耗的dx/dy，初始默认都为0，在该函数内会修改该值，从而同步给父View
     */
    @Override
    public void onNestedPreScroll(@NonNull View target, int dx, int dy, @NonNull int[] consumed) {
        dispatchNestedPreScroll(dx, dy, consumed, null);
        if(null == ddItemView || null == ddItemView.getParent() || target != mainRecyclerView) {
            return;
        }

        int scrollArea = dy - consumed[1];
        // Reset on every call, so the amount added to consumed at the end covers this call only.
        scrollConsumed[1] = 0;
        int ddTop = ddItemView.getTop();
        RecyclerView ddScroller = null;
        try {
            ddScroller = getDDItemScroller();
        } catch (Exception e) {
        }

        // A positive ddTop means the Daily Discovery item is still below the top. Example: dy 100
        // with ddTop 40 scrolls the main list by 40 and the slider by 60. If dy is under ddTop,
        // nothing is consumed here and the main list scrolls normally.
        if (ddTop > 0) {
            if (scrollArea > 0) {
                if(ddTop <= scrollArea) {
                    if(null != mainRecyclerView) {
                        try {
                            // normal scrollBy
                            mainRecyclerView.scrollBy(0, ddTop);
                        } catch (Exception e) {
                            AppLogger.logException(e);
                        }

                        if(null != ddScroller) {
                            try {
                                ddScroller.scrollBy(0, scrollArea - ddTop);
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                            scrollConsumed[1] = scrollArea;
                        } else {
                            scrollConsumed[1] = ddTop;
                        }
                    }
                }
            } else {
                if(null != ddScroller) ddScroller.scrollToPosition(0);
            }
        } else {
            if (scrollArea > 0) {
                if(null != ddScroller) {
                    try {
                        ddScroller.scrollBy(0, scrollArea);
                    } catch (Exception e) {
                        AppLogger.logException(e);
                    }
                    scrollConsumed[1] = scrollArea;
                }
            } else {
                if(null != ddScroller) {
                    int oldOffset = ddScroller.computeVerticalScrollOffset();
                    if(0 != oldOffset) {
                        // Downward scrolling unwinds the slider first. Example: offset 30 and
                        // scrollArea -50 move the slider by -30 and the main list by -20.
                        if(oldOffset > Math.abs(scrollArea)) {
                            try {
                                // normal scrollBy
                                ddScroller.scrollBy(0, scrollArea);
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                            scrollConsumed[1] = scrollArea;
                        } else {
                            try {
                                ddScroller.scrollBy(0, -oldOffset);
                            } catch (Exception e) {
                                AppLogger.logException(e);
                            }
                            if(null != mainRecyclerView) {
                                try {
                                    mainRecyclerView.scrollBy(0, oldOffset + scrollArea);
                                } catch (Exception e) {
                                    AppLogger.logException(e);
                                }
                                scrollConsumed[1] = scrollArea;
                            } else {
                                scrollConsumed[1] = -oldOffset;
                            }
                        }
                    }
                }
            }
        }

        // The amount is added to what the parents already consumed, not written over it.
        consumed[1] += scrollConsumed[1];
    }

    @Override
    public void onNestedScroll(@NonNull View target, int dxConsumed, int dyConsumed, int dxUnconsumed, int dyUnconsumed) {
        // Horizontal distances are dropped, so only vertical scroll is passed upward.
        dispatchNestedScroll(0, dyConsumed, 0, dyUnconsumed, null);
    }

    @Override
    public boolean onStartNestedScroll(@NonNull View child, @NonNull View target, int nestedScrollAxes) {
        return (nestedScrollAxes & View.SCROLL_AXIS_VERTICAL) != 0;
    }

    @Override
    public void onNestedScrollAccepted(@NonNull View child, @NonNull View target, int axes) {
        this.parentScrollHelper.onNestedScrollAccepted(child, target, axes, 0);
        this.startNestedScroll(View.SCROLL_AXIS_VERTICAL);
    }

    @Override
    public void onStopNestedScroll(@NonNull View target) {
        this.parentScrollHelper.onStopNestedScroll(target, 0);
        stopNestedScroll();
    }

    /**
     * Flings are never consumed here, so the child list handles them.
     */
    @Override
    public boolean onNestedFling(@NonNull View target, float velocityX, float velocityY, boolean consumed) {
        return false;
    }

    @Override
    public boolean onNestedPreFling(@NonNull View target, float velocityX, float velocityY) {
        return false;
    }

    /**
     * RecyclerView 注册滑动监听
     */
    @Override
    public void setMainRV(RecyclerView recyclerView) {
        this.mainRecyclerView = recyclerView;
        recyclerView.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(@NonNull RecyclerView rv, int dx, int dy) {
                // If no slider has been found yet, the main list's own layout manager is used for
                // position lookups.
                if(ddLayoutManager == null) {
                    ddLayoutManager = recyclerView.getLayoutManager();
                }
                checkDDScroll(DailyDiscoveryScrollLayout.this);
            }

            @Override
            public void onScrollStateChanged(@NonNull RecyclerView rv, int newState) {
                super.onScrollStateChanged(rv, newState);
                if(newState == RecyclerView.SCROLL_STATE_IDLE) {
                    if(null != ddLayoutManager) {
                        HomepageLogUtil.INSTANCE.dev("DailyDiscoveryMonitor", "layoutmanager:" + ddLayoutManager.getClass());
                        int firstVisible = -1;
                        if(ddLayoutManager != null) {
                            if (ddLayoutManager instanceof LinearLayoutManager) {
                                firstVisible = ((LinearLayoutManager) ddLayoutManager).findFirstVisibleItemPosition();
                            } else if (ddLayoutManager instanceof StaggeredGridLayoutManager) {
                                StaggeredGridLayoutManager slm = ((StaggeredGridLayoutManager) ddLayoutManager);
                                if (null == lastStaggeredPositions || slm.getSpanCount() != lastStaggeredPositions.length) {
                                    lastStaggeredPositions = new int[slm.getSpanCount()];
                                }
                                ((StaggeredGridLayoutManager) ddLayoutManager).findFirstVisibleItemPositions(lastStaggeredPositions);
                                int first = -1;
                                for (int item : lastStaggeredPositions) {
                                    if (item != -1 && (-1 == first || item < first)) first = item;
                                }
                                firstVisible = first;
                            }
                        }
                        int lastVisible = findLastVisiblePosition();
                        int ddIndex = -1;
                        if(mainRecyclerView != null) {
                            PojoGroupBasicAdapter adapter = (PojoGroupBasicAdapter) mainRecyclerView.getAdapter();
                            // Searches only the visible range for the first Daily Discovery cell.
                            // ddIndex stays -1 when none is found, and the extras lookup then
                            // returns null.
                            if(firstVisible >= 0 && lastVisible >= firstVisible && lastVisible < adapter.getItemCount()) {
                                for(int i = firstVisible; i <= lastVisible; i++) {
                                    BaseCell cell = (BaseCell) adapter.getItemByPosition(i);
                                    if(DailyDiscoveryHelper.INSTANCE.isDailyDiscoveryCell(cell)) {
                                        ddIndex = i;
                                        break;
                                    }
                                }
                            }
                        }
                        Object extras = getDDItemExtras(ddIndex);
                        Object nextExtras = getDDItemExtras(ddIndex + 1);
                        if(null != extras && null != nextExtras) {
                            HomepageLogUtil.INSTANCE.dev("DailyDiscoveryMonitor", "checkIdleDDScroll outer");
                            // On the first report, trackItems can be called up to three times,
                            // with different flags depending on hasLifecycle. Later idles call it
                            // only when hasLifecycle is non-zero.
                            if (firstReportPending) {
                                DailyDiscoveryTracker.INSTANCE.trackItems(extras, nextExtras, true);
                            }

                            if (firstReportPending && DailyDiscoveryTracker.hasLifecycle != 0) {
                                DailyDiscoveryTracker.INSTANCE.trackItems(extras, nextExtras, false);
                            }

                            if (DailyDiscoveryTracker.hasLifecycle != 0) {
                                DailyDiscoveryTracker.INSTANCE.trackItems(extras, nextExtras, firstReportPending);
                            }
                            firstReportPending = false;
                        }
                    }
                } else {
                    DailyDiscoveryTracker.INSTANCE.setScrollIdle(false);
                }
            }
        });
    }

    /**
     * Looks up the slider named DDItemSlider inside the Daily Discovery item and makes its layout
     * manager the one used for position checks. The listener is removed before it is added so it
     * is never registered twice. Returns null if any step fails.
     */
    private ScrollerImp getDDItemScroller() {
        try {
            IContainer container = (IContainer)ddItemView;
            Scroller scroller = (Scroller)container.getVirtualView().findViewBaseByName("DDItemSlider");
            ddItemScrollerImp = scroller.getContainerNative().getScrollerImp();
            ddLayoutManager = ddItemScrollerImp.getLayoutManager();

            ddItemScrollerImp.removeOnScrollListener(ddScrollListener);
            ddItemScrollerImp.addOnScrollListener(ddScrollListener);
            return ddItemScrollerImp;
        } catch (Exception e) {
            if(!BuildConfig2.FOR_PUBLIC) {
                e.printStackTrace();
            }
        }

        return null;
    }

    @Override
    public void setNestedScrollingEnabled(boolean enabled) {
        this.childScrollHelper.setNestedScrollingEnabled(enabled);
    }

    @Override
    public boolean startNestedScroll(int axes) {
        return this.childScrollHelper.startNestedScroll(axes, 0);
    }

    @Override
    public void stopNestedScroll() {
        this.childScrollHelper.stopNestedScroll(0);
    }
}
