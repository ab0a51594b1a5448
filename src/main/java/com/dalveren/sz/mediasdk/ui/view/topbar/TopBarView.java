package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.view.View;
import android.widget.ImageView;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;

/**
 * Common top bar API for the album and template pickers. Methods a layout does not support are
 * empty, and getters may return null.
 */
public interface TopBarView {
    View getView();

    RobotoTextView getAlbumTitleTv();
    void setAlbumVisible(boolean toShow);
    RobotoTextView getTitleTv();
    ImageView getTitleIv();
    void setMultiMode(boolean isMulti);
    void bindConfig(SSZMediaGlobalConfig config, int titleType, boolean isLightTheme, boolean isTemplatePick, boolean isTemplate);

    void setDefaultTitle(String defaultTitle);

    void hideBar();

    void setBarHeight(int barHeight);
    void setBackgroundRes(int resId);

    void setTitleEnable(boolean toClick);

    /**
     * Only TemplateTopBarLayout keeps this listener; the pick layouts use MediaPickTopBarCallback
     * instead.
     */
    void setMediaTemplatePickTopBarEventListener(TemplateTopBarLayout.TemplateTopBarListener listener);

    void setMediaPickTopBarCallback(MediaPickTopBarCallback barCallback);

    /**
     * Binds the job's config to the bar the way the album page asks for it: the pick mode as the
     * title type, single select as the multi mode's opposite.
     */
    default void init(SSZMediaGlobalConfig config, int pickMode, boolean isTemplatePick, boolean isSingleSelect) {
        bindConfig(config, pickMode, false, isTemplatePick, false);
        setMultiMode(!isSingleSelect);
    }
}
