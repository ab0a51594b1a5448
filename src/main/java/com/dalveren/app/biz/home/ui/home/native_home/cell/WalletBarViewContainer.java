package com.dalveren.app.biz.home.ui.home.native_home.cell;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.annotation.NonNull;

import com.ixtefen.android.appkit.logging.Logger;
import com.dalveren.app.biz.home.ui.home.native_home.TangramImageHandler;
import com.dalveren.app.biz.home.ui.home.native_home.configs.HomePageConfigure;
import com.dalveren.app.biz.home.ui.home.native_home.engine.asyncbind.AsyncBindConfig;
import com.dalveren.app.biz.home.ui.home.native_home.engine.asyncbind.AsyncBindable;
import com.dalveren.app.biz.home.ui.home.native_home.view.BaseWalletBarView;
import com.dalveren.app.biz.home.ui.home.native_home.view.WalletBarView;
import com.dalveren.app.biz.home.ui.home.native_home.view.WalletBarView2;
import com.dalveren.app.biz.home.ui.home.native_home.view.flashsales.CornerFrameLayout;
import com.dalveren.leego.dataparser.concrete.Style;
import com.dalveren.leego.structure.BaseCell;
import com.dalveren.leego.structure.view.ITangramViewLifeCycle;
import com.dalveren.leego.util.ImageLoaderListener;
import com.dalveren.leego.util.TangramViewMetrics;
import com.dalveren.vn.R;

public class WalletBarViewContainer extends FrameLayout implements ITangramViewLifeCycle, AsyncBindable, IWalletBarViewContainer {

    ImageView leftBgView;
    ImageView rightBgView;
    ImageView middleBgView;
    View borderBgView;
    CornerFrameLayout cornerFrameLayout;
    private BaseWalletBarView walletBarView;
    private boolean revampFlag = false;

    public WalletBarViewContainer(@NonNull Context context) {
        super(context);
        init();
    }

    public WalletBarViewContainer(@NonNull Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    public WalletBarViewContainer(@NonNull Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    private void init() {

        // The concrete wallet bar implementation is chosen once per container, at construction.
        if (HomePageConfigure.INSTANCE.isKotlinMigrationPhase2Enabled()) {
            walletBarView = new WalletBarView2(getContext());
        } else {
            walletBarView = new WalletBarView(getContext());
        }

        walletBarView.setContainer(this);
        addView(walletBarView.getView(), new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));

        // The container keeps a default background; the custom background sits underneath it at
        // child index 0.
        setBackground(getResources().getDrawable(R.drawable.homepage_wallet_bar_background, null));
    }

    @Override
    public void cellInited(BaseCell baseCell) {
        walletBarView.cellInited(baseCell);
    }

    @Override
    public void createCustomBg(int marginLeft, int marginTop, int marginRight, int marginBottom) {
        // Views are rebuilt only when any one is missing, for example after removeCustomBg.
        // Otherwise the existing views and their first margins are kept.
        if (leftBgView == null || rightBgView == null || middleBgView == null || cornerFrameLayout == null || borderBgView == null) {
            removeView(cornerFrameLayout);
            leftBgView = new ImageView(getContext());
            rightBgView = new ImageView(getContext());
            middleBgView = new ImageView(getContext());
            borderBgView = new CornerFrameLayout(getContext());
            cornerFrameLayout = new CornerFrameLayout(getContext());
            // The layer stays hidden until all three images have loaded, as checked in
            // displayIfCan.
            cornerFrameLayout.setVisibility(GONE);
            cornerFrameLayout.addView(leftBgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.START));
            cornerFrameLayout.addView(middleBgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.CENTER_HORIZONTAL));
            cornerFrameLayout.addView(rightBgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.WRAP_CONTENT, FrameLayout.LayoutParams.MATCH_PARENT, Gravity.END));
            cornerFrameLayout.addView(borderBgView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            // Index 0 places the custom background behind the wallet bar view.
            addView(cornerFrameLayout, 0, new LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT));
            LayoutParams params = (LayoutParams) cornerFrameLayout.getLayoutParams();
            params.setMargins(marginLeft, marginTop, marginRight, marginBottom);
            cornerFrameLayout.setLayoutParams(params);
        }
    }

    @Override
    public void displayCustomBg(String leftUrl, String middleUrl, String rightUrl, String borderColor) {
        // The three loads finish independently. Each stores its drawable in the view tag and calls
        // displayIfCan, so the last one to arrive triggers display.
        TangramImageHandler.INSTANCE.doLoadImageUrl(new SimpleImageLoadListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                // The guard covers the case where removeCustomBg ran while the load was pending.
                if (leftBgView == null) {
                    return;
                }
                leftBgView.setTag(drawable);
                displayIfCan();
            }
        }, leftUrl);
        TangramImageHandler.INSTANCE.doLoadImageUrl(new SimpleImageLoadListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                if (middleBgView == null) {
                    return;
                }
                middleBgView.setTag(drawable);
                displayIfCan();
            }
        }, middleUrl);
        TangramImageHandler.INSTANCE.doLoadImageUrl(new SimpleImageLoadListener() {
            @Override
            public void onSuccess(Drawable drawable) {
                if (rightBgView == null) {
                    return;
                }
                rightBgView.setTag(drawable);
                displayIfCan();
            }
        }, rightUrl);
        // The border color is held as a tag until the images are ready; an unparsable value falls
        // back to white.
        borderBgView.setTag(borderColor);
    }

    public void displayIfCan() {
        // Display waits until all three image tags are set.
        if(leftBgView.getTag() == null || middleBgView.getTag() == null || rightBgView.getTag() == null) {
            return;
        }
        try {
            cornerFrameLayout.setVisibility(VISIBLE);
            leftBgView.setScaleType(ImageView.ScaleType.FIT_START);
            middleBgView.setScaleType(ImageView.ScaleType.FIT_CENTER);
            rightBgView.setScaleType(ImageView.ScaleType.FIT_END);
            leftBgView.setImageDrawable((Drawable) leftBgView.getTag());
            rightBgView.setImageDrawable((Drawable) rightBgView.getTag());
            middleBgView.setImageDrawable((Drawable) middleBgView.getTag());
            cornerFrameLayout.setBackgroundColor(Color.WHITE);
            cornerFrameLayout.setCornerRadius(Style.dp2px(8));
            GradientDrawable gradientDrawable = new GradientDrawable();
            gradientDrawable.setColor(Color.TRANSPARENT);
            int borderColor = Color.WHITE;
            try {
                borderColor = Color.parseColor((String) borderBgView.getTag());
            } catch (Exception e) {
                Logger.logException(e);
            }
            gradientDrawable.setStroke(Style.dp2px(0.5f), borderColor);
            gradientDrawable.setCornerRadius(Style.dp2px(8));
            gradientDrawable.setShape(GradientDrawable.RECTANGLE);
            borderBgView.setBackground(gradientDrawable);
            // Tags are cleared so a later displayCustomBg call must reload all three images before
            // showing again.
            leftBgView.setTag(null);
            middleBgView.setTag(null);
            rightBgView.setTag(null);
            borderBgView.setTag(null);
            walletBarView.onCustomBgDisplayed();
        } catch (Exception e) {
            Logger.logException(e);
        }
    }

    @Override
    public void postBindView(BaseCell cell) {
        // A uiStyle of 1 selects the compact 59dp height; any other value gives 68dp.
        revampFlag = cell.optIntParam("uiStyle") == 1;
        if (revampFlag) {
            setLayoutParams(new FrameLayout.LayoutParams(TangramViewMetrics.screenWidth(), Style.dp2px(59)));
        }else {
            setLayoutParams(new FrameLayout.LayoutParams(TangramViewMetrics.screenWidth(), Style.dp2px(68)));
        }

        walletBarView.postBindView(cell);
    }

    @Override
    public void postUnBindView(BaseCell cell) {
        walletBarView.postUnBindView(cell);
    }

    @Override
    public void preBind(BaseCell baseCell) {
        // Pre-binding is skipped unless async binding is enabled.
        if (!AsyncBindConfig.INSTANCE.getEnable()) return;
        walletBarView.preBind(baseCell);
    }

    @Override
    public void removeCustomBg() {
        if(cornerFrameLayout != null) {
            try {
                removeView(cornerFrameLayout);
            } catch (Exception ignored) {}
            // Nulling these fields makes createCustomBg rebuild the views and lets late image
            // callbacks return early.
            cornerFrameLayout = null;
        }
        rightBgView = null;
        middleBgView = null;
        leftBgView = null;
    }

    /**
     * Only onSuccess is left for subclasses; failures are ignored, so a failed image keeps the
     * layer hidden.
     */
    public abstract static class SimpleImageLoadListener implements ImageLoaderListener {

        @Override
        public void onStart() {
        }

        @Override
        public void onCancel() {
        }

        @Override
        public void onProgressUpdate(float v) {
        }

        @Override
        public void onFailure() {
        }
    }
}
