package com.dalveren.app.biz.home.ui.home.native_home.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.ixtefen.android.appkit.tools.helper.TimeHelper;
import com.dalveren.app.biz.home.ui.home.native_home.utils.HomepageLogUtil;
import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper;
import com.dalveren.leego.TangramEngine;
import com.dalveren.leego.core.service.ServiceManager;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.TangramViewMetrics;
import com.dalveren.vn.R;

import org.json.JSONObject;

public class TopBannerPlaceholderRevampCell extends LinearLayout implements ITangramViewLifeCycle {
    public static final String TYPE = "TopBannerPlaceholderRevamp";
    private static final int GAP = Style.dp2px(28);
    private View placeHolderView;
    private int mAlpha = 255;

    private RecyclerView.OnScrollListener mOnScrollListener = new RecyclerView.OnScrollListener() {

        @Override
        public void onScrollStateChanged(@NonNull RecyclerView recyclerView, int newState) {
            super.onScrollStateChanged(recyclerView, newState);
        }

        @Override
        public void onScrolled(@NonNull RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);
            // Fade the background out over the first GAP pixels of scrolling
            double p = ((double) recyclerView.computeVerticalScrollOffset()) / GAP;
            p = 1 - p;
            // An offset past GAP makes p negative, so the alpha passed to the drawable is held
            // at 0.
            mAlpha = Math.max(0, (int) (p * 255));
            updateBackgroundImageAlpha();

        }
    };

    public TopBannerPlaceholderRevampCell(@NonNull Context context) {
        this(context, null);
    }

    public TopBannerPlaceholderRevampCell(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    @Override
    public void cellInited(BaseCell baseCell) {

    }

    /**
     * The skin is active only within [start_time, end_time). A missing end_time stays -1, so the
     * result is always false.
     */
    private boolean isSkinValid(JSONObject data) {
        if (data == null) return false;
        try {
            String startTimeStr = data.optString("start_time");
            long startTime = -1;
            if(!TextUtils.isEmpty(startTimeStr)) startTime = Long.parseLong(startTimeStr);
            String endTimeStr = data.optString("end_time");
            long endTime = -1;
            if(!TextUtils.isEmpty(endTimeStr)) endTime = Long.parseLong(endTimeStr);
            long currentTime = TimeHelper.currentTime();
            // Both times are compared against TimeHelper.currentTime() in the same unit. A missing
            // start_time (-1) allows any current time.
            return currentTime >= startTime && currentTime < endTime;
        } catch (Exception e) {
            HomepageLogUtil.INSTANCE.log("SKIN BACKGROUND ERROR : " + e.getMessage());
        }
        return false;
    }

    private void updateBackgroundImageAlpha() {
        if (placeHolderView != null) {
            Drawable drawable = placeHolderView.getBackground();
            if (drawable != null) drawable.setAlpha(mAlpha);
        }
    }

    public void init() {
        setOrientation(VERTICAL);
        setLayoutParams(new LinearLayout.LayoutParams(TangramViewMetrics.screenWidth(), RecyclerView.LayoutParams.WRAP_CONTENT));

        // The placeholder covers the status bar, the action bar and the GAP band that fades on
        // scroll.
        int height = ThemeHelper.getInstance().getStatusBarHeight(getContext()) + getResources().getDimensionPixelOffset(R.dimen.action_bar_height) + GAP;
        placeHolderView = new View(getContext());
        placeHolderView.setBackgroundResource(R.drawable.action_bar_primary_background_ravamp);
        addView(placeHolderView, new LinearLayout.LayoutParams(RecyclerView.LayoutParams.MATCH_PARENT, height));
    }

    @Override
    public void postBindView(BaseCell cell) {
        RecyclerView recyclerView = null;
        if (cell.serviceManager instanceof TangramEngine) {
            recyclerView = ((TangramEngine) cell.serviceManager).getContentView();
        }
        JSONObject backgroundData = cell.optJsonObjectParam("background");
        // The fade listener is added only when no skin is active. The alpha is set from the
        // current offset so a rebind mid-scroll starts correctly.
        if (recyclerView != null && !isSkinValid(backgroundData)) {
            mAlpha = ((int) ((1 - (((double) recyclerView.computeVerticalScrollOffset()) / GAP)) * 255));
            recyclerView.addOnScrollListener(mOnScrollListener);
        }
        if(isSkinValid(backgroundData)) {
            String colorStr = backgroundData.optString("bg_color");
            if(!TextUtils.isEmpty(colorStr)) {
                // An invalid bg_color string falls back to the default background.
                try {
                    placeHolderView.setBackground(new ColorDrawable(Color.parseColor(colorStr)));
                } catch (IllegalArgumentException e) {
                    HomepageLogUtil.INSTANCE.log("SKIN BACKGROUND ERROR : " + e.getMessage());
                    placeHolderView.setBackgroundResource(R.drawable.action_bar_primary_background_ravamp);
                }
            }
        } else {
            // This resets the default background so a previous skin color does not linger on a
            // recycled view.
            placeHolderView.setBackgroundResource(R.drawable.action_bar_primary_background_ravamp);
        }
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        RecyclerView recyclerView = null;
        if (cell.serviceManager instanceof TangramEngine) {
            recyclerView = ((TangramEngine) cell.serviceManager).getContentView();
        }
        if (recyclerView != null) {
            try{
                // The same listener instance that postBindView added is removed, so fades stop
                // while unbound.
                recyclerView.removeOnScrollListener(mOnScrollListener);
            } catch (Exception exception) {

            }
        }
    }
}
