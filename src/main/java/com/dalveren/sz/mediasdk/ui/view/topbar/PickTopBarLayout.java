package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.vn.R;

/**
 * First-version pick top bar: close button and a clickable title. Titles are cut to 10 characters.
 */
public class PickTopBarLayout extends RelativeLayout implements View.OnClickListener, TopBarView {
    public final int titleMaxLength = 10;
    public MediaPickTopBarCallback callback;

    public LinearLayout closeLayout, titleLayout;
    public RobotoTextView titleTv;
    public ImageView closeIv, titleIv;

    public PickTopBarLayout(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.mediasdk_layout_pick_top_bar, this, true);
        closeLayout = view.findViewById(R.id.lyt_close);
        titleLayout = view.findViewById(R.id.lyt_pick_title);
        titleTv = view.findViewById(R.id.tv_pick_title);
        titleIv = (ImageView) view.findViewById(R.id.iv_pick_title);
        closeIv = (ImageView) view.findViewById(R.id.iv_close);
        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * This layout has no album title view, so callers must handle null here and from getTitleIv.
     */
    @Override
    public RobotoTextView getAlbumTitleTv() {
        return null;
    }

    @Override
    public void setAlbumVisible(boolean toShow) {

    }

    @Override
    public RobotoTextView getTitleTv() {
        return titleTv;
    }

    @Override
    public ImageView getTitleIv() {
        return null;
    }

    @Override
    public void setMultiMode(boolean isMulti) {

    }

    /**
     * Integration type 2 gets a gray close icon; every other type gets a red back icon. Album
     * folder name wins over the default title for titleType. config and its sub-configs are
     * dereferenced without null checks.
     */
    @Override
    public void bindConfig(SSZMediaGlobalConfig config, int titleType, boolean isLightTheme, boolean isTemplatePick, boolean isTemplate) {
        if (config.getGeneralConfig().getIntegrationType() == 2) {
            closeIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(com.dalveren.leego.renderv3.R.drawable.media_sdk_ic_close_gray));
        } else {
            closeIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_library_back_red));
        }
        if (!TextUtils.isEmpty(config.getAlbumConfig().getAlbumFolderName())) {
            titleTv.setText(TextViewUtils.getLimitString(config.getAlbumConfig().getAlbumFolderName(), titleMaxLength));
        } else {
            titleTv.setText(TextViewUtils.getLimitString(com.dalveren.sz.mediasdk.util.MediaStringUtils.getDefaultTitle(titleType), titleMaxLength));
        }
    }

    @Override
    public void setDefaultTitle(String defaultTitle) {

    }

    @Override
    public void hideBar() {

    }

    @Override
    public void setBarHeight(int barHeight) {

    }

    @Override
    public void setBackgroundRes(int resId) {

    }

    /**
     * Disabling also hides the title arrow, so the title does not look tappable.
     */
    @Override
    public void setTitleEnable(boolean toClick) {
        if (!toClick) {
            titleLayout.setEnabled(false);
            titleIv.setVisibility(View.GONE);
        } else {
            titleLayout.setEnabled(true);
            titleIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMediaTemplatePickTopBarEventListener(TemplateTopBarLayout.TemplateTopBarListener listener) {

    }

    @Override
    public void setMediaPickTopBarCallback(MediaPickTopBarCallback barCallback) {
        callback = barCallback;
    }

    /**
     * Clicks are ignored until a callback is set.
     */
    @Override
    public void onClick(View v) {
        if (v == closeLayout) {
            if (callback != null) {
                callback.onBackClick();
            }
        } else if (v == titleLayout) {
            if (callback != null) {
                callback.onLibraryClick();
            }
        }
    }
}
