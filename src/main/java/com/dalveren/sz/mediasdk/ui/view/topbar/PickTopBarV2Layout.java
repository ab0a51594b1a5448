package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.endpoint.MediaEndpointConfig;
import com.dalveren.sz.mediasdk.mediautils.dynamictranslation.DynamicTranslator;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.mediasdk.reviewtemplate.helper.ReviewTemplateHelper;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.vn.R;

/**
 * Second-version pick top bar: adds an information button and a draft button, and titles are cut
 * to 16 characters. The draft label is translated once, at construction.
 */
public class PickTopBarV2Layout extends RelativeLayout implements View.OnClickListener, TopBarView {
    public final int titleMaxLength = 16;
    public MediaPickTopBarCallback callback;

    public LinearLayout closeLayout, titleLayout, informationLayout, draftLayout;
    public RobotoTextView titleTv;
    public ImageView closeIv, titleIv, informationIv;
    public RobotoTextView draftTv;
    public String albumFolderId;

    public PickTopBarV2Layout(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.mediasdk_layout_pick_top_bar_v2, this, true);
        closeLayout = view.findViewById(R.id.lyt_close);
        titleLayout = view.findViewById(R.id.lyt_pick_title);
        informationLayout = view.findViewById(R.id.lyt_information);
        draftLayout = view.findViewById(R.id.ll_draft);
        titleTv = view.findViewById(R.id.tv_pick_title);
        TextViewUtils.setBoldTextViewWhenBurmeseSize18(titleTv);
        titleIv = (ImageView) view.findViewById(R.id.iv_pick_title);
        closeIv = (ImageView) view.findViewById(R.id.iv_close);
        informationIv = (ImageView) view.findViewById(R.id.iv_information);
        draftTv = (RobotoTextView) view.findViewById(R.id.tv_draft);
        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
        draftLayout.setOnClickListener(this);

        draftTv.setText(DynamicTranslator.getString(R.string.media_sdk_btn_draft));
    }

    /**
     * The last rotation, kept so a new toggle can cancel it first. Without the cancel, two
     * animators would fight over the arrow's rotation.
     */
    public ObjectAnimator rotateAnimator;
    /**
     * Rotates the title arrow 0 to 180 degrees when the album opens and 180 back to 0 when it
     * closes, over 300 ms. Each animation starts from a fixed angle, so an interrupted one jumps
     * to that angle.
     */
    public void setAlbumVisible(boolean toShow) {
        if ( rotateAnimator!= null) {
            rotateAnimator.cancel();
        }
        if (toShow) {
            rotateAnimator = ObjectAnimator.ofFloat(titleIv, "rotation", 0, 180);
        } else {
            rotateAnimator = ObjectAnimator.ofFloat(titleIv, "rotation", 180, 0);
        }
        rotateAnimator.setDuration(300);
        rotateAnimator.start();
    }

    @Override
    public RobotoTextView getAlbumTitleTv() {
        return null;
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
     * The close icon shows only for integration type 2 outside template pick. Otherwise a back
     * icon is chosen by theme.
     */
    @Override
    public void bindConfig(SSZMediaGlobalConfig config, int titleType, boolean isLightTheme, boolean isTemplatePick, boolean isTemplate) {
        if (config.getGeneralConfig().getIntegrationType() == 2 && !isTemplatePick) {
            closeIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_close_v2));
        } else {
            if (!isLightTheme) {
                closeIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_library_back_v2));
            } else {
                closeIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_back));
            }
        }
        if (!TextUtils.isEmpty(config.getAlbumConfig().getAlbumFolderName())) {
            titleTv.setText(TextViewUtils.getLimitString(config.getAlbumConfig().getAlbumFolderName(), titleMaxLength));
        } else {
            titleTv.setText(TextViewUtils.getLimitString(com.dalveren.sz.mediasdk.util.MediaStringUtils.getDefaultTitle(titleType), titleMaxLength));
        }
        // The business id derived from the job id is kept in albumFolderId. The information button
        // appears only for business "1003" while MediaEndpointConfig is disabled, and it is never
        // hidden again here.
        albumFolderId = com.dalveren.sz.mediasdk.util.MediaStringUtils.getBusinessId(config.getJobId());
        if ("1003".equals(albumFolderId) && !MediaEndpointConfig.isEnabled()) {
            informationLayout.setVisibility(View.VISIBLE);
            if (isLightTheme) {
                informationIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_album_information_white));
            } else {
                informationIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_album_information_grey));
            }
        }
        // Runs after the bar has been configured; its effect on config is defined in
        // ReviewTemplateHelper.
        ReviewTemplateHelper.processConfig(config);
    }

    @Override
    public void setDefaultTitle(String defaultTitle) {

    }

    @Override
    public View getView() {
        return this;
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
     * Each tap goes to the callback, if one is set. The information and draft taps exist only in
     * this version.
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
        } else if (v == informationLayout) {
            if (callback != null) {
                callback.onInformationClick();
            }
        } else if (v == draftLayout) {
            if (callback != null) {
                callback.onDraftClick();
            }
        }
    }
}
