package com.dalveren.sz.mediasdk.ui.view.topbar;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dalveren.sz.mediasdk.config.SSZMediaGlobalConfig;
import com.dalveren.sz.mediasdk.endpoint.MediaEndpointConfig;
import com.dalveren.sz.mediasdk.mediautils.utils.log.LogUtil;
import com.dalveren.sz.mediasdk.mediautils.utils.view.TextViewUtils;
import com.dalveren.sz.szwidget.roboto.RobotoTextView;
import com.dalveren.vn.R;

/**
 * Top bar for template pick: album title with an arrow, an optional product tab shown in multi
 * mode, and an information button. It reports taps through TemplateTopBarListener, not
 * MediaPickTopBarCallback.
 */
public class TemplateTopBarLayout extends RelativeLayout implements View.OnClickListener, TopBarView {
    public final int titleMaxLength = 16;
    public TemplateTopBarListener listener;

    public interface TemplateTopBarListener {
        void onProductClick();
        void onAlbumClick();
        void onInformationClick();
        void onClose();
    }

    public LinearLayout closeLayout, titleLayout, productLayout, informationLayout;
    public ImageView closeIv, titleIv, informationIv;
    public RobotoTextView productTv, titleTv;
    public RelativeLayout titleContainer;
    public FrameLayout rootLayout;

    public TemplateTopBarLayout(Context context) {
        super(context, null, 0);
        View view = LayoutInflater.from(context).inflate(R.layout.media_sdk_layout_template_top_bar, this, true);
        rootLayout = view.findViewById(R.id.rl_root);
        titleContainer = view.findViewById(R.id.rl_pick_media_title);
        closeLayout = view.findViewById(R.id.lyt_close);
        titleLayout = view.findViewById(R.id.lyt_pick_title);
        productLayout = view.findViewById(R.id.lyt_product_title);
        titleTv = view.findViewById(R.id.tv_pick_title);
        productTv = view.findViewById(R.id.tv_product_title);
        titleIv = view.findViewById(R.id.iv_pick_title);
        informationLayout = view.findViewById(R.id.lyt_information);
        informationIv = view.findViewById(R.id.iv_information);

        titleIv.setImageDrawable(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_arrow_down_v2));

        TextViewUtils.setBoldTextViewWhenBurmeseSize18(titleTv);

        closeIv = view.findViewById(R.id.iv_close);
        closeIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_library_back_v2));

        // The product label is a fixed literal, not a translated resource.
        productTv.setText("Product");
        closeLayout.setOnClickListener(this);
        titleLayout.setOnClickListener(this);
        productLayout.setOnClickListener(this);
        informationLayout.setOnClickListener(this);
    }

    @Override
    public View getView() {
        return this;
    }

    /**
     * Album title and main title are the same view here.
     */
    @Override
    public RobotoTextView getAlbumTitleTv() {
        return titleTv;
    }

    @Override
    public RobotoTextView getTitleTv() {
        return titleTv;
    }

    @Override
    public ImageView getTitleIv() {
        return titleIv;
    }

    @Override
    public void setMultiMode(boolean isMulti) {
        if (isMulti) {
            productLayout.setVisibility(View.VISIBLE);
        } else {
            productLayout.setVisibility(View.GONE);
        }
    }

    @Override
    public void bindConfig(SSZMediaGlobalConfig config, int titleType, boolean isLightTheme, boolean isTemplatePick, boolean isTemplate) {
        // Shows the information button only for business "1003", template mode, and
        // MediaEndpointConfig disabled. Unlike the V2 bar, bindConfig leaves the close icon and
        // the title unchanged.
        if ("1003".equals(com.dalveren.sz.mediasdk.util.MediaStringUtils.getBusinessId(config.getJobId())) && isTemplate && !MediaEndpointConfig.isEnabled()) {
            informationLayout.setVisibility(View.VISIBLE);
            if (isLightTheme) {
                informationIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_album_information_white));
            } else {
                informationIv.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(R.drawable.media_sdk_ic_album_information_grey));
            }
        }
    }

    public ObjectAnimator rotateAnimator;
    /**
     * Same rotation logic as PickTopBarV2Layout: cancel any running animator, then rotate 0 to 180
     * or 180 to 0 over 300 ms.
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
    public void setDefaultTitle(String defaultTitle) {
        titleTv.setText(TextViewUtils.getLimitString(defaultTitle, titleMaxLength));
    }

    @Override
    public void hideBar() {
        closeLayout.setVisibility(View.GONE);
    }

    /**
     * Writes the height into the existing layout params without calling requestLayout. It takes
     * effect on the next layout pass, and it fails if the container has no params yet.
     */
    @Override
    public void setBarHeight(int barHeight) {
        titleContainer.getLayoutParams().height = barHeight;
    }

    /**
     * The same resource is applied to this view, the root and the title container, so no inner
     * layer shows a different background.
     */
    @Override
    public void setBackgroundRes(int resId) {
        this.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(resId));
        rootLayout.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(resId));
        titleContainer.setBackground(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(resId));
    }

    /**
     * Unlike the pick bars, this enables or disables titleTv, but clicks are handled on
     * titleLayout. So disabling leaves the album tap active and only hides the arrow.
     */
    @Override
    public void setTitleEnable(boolean toClick) {
        if (!toClick) {
            titleTv.setEnabled(false);
            titleIv.setVisibility(View.GONE);
        } else {
            titleTv.setEnabled(true);
            titleIv.setVisibility(View.VISIBLE);
        }
    }

    @Override
    public void setMediaTemplatePickTopBarEventListener(TemplateTopBarListener listener) {
        this.listener = listener;
    }

    @Override
    public void setMediaPickTopBarCallback(MediaPickTopBarCallback barCallback) {

    }

    /**
     * Sets the image, whereas the constructor set the background. Both layers can then show at
     * once.
     */
    public void setCloseIcon(int resId) {
        closeIv.setImageDrawable(com.ixtefen.android.appkit.tools.ResourceHelper.getDrawable(resId));
    }

    /**
     * Taps are dropped when no listener is set. Album and product taps are logged first.
     */
    @Override
    public void onClick(View v) {
        if (v == titleLayout) {
            if (listener != null) {
                LogUtil.log("MediaTemplatePickTopBar", "handleShowAlbumList.");
                listener.onAlbumClick();
            }
        } else if (v == productLayout) {
            if (listener != null) {
                LogUtil.log("MediaTemplatePickTopBar", "handleShowProduct.");
                listener.onProductClick();
            }
        } else if (v == closeLayout) {
            if (listener != null) {
                listener.onClose();
            }
        } else if (v == informationLayout) {
            if (listener != null) {
                listener.onInformationClick();
            }
        }
    }
}
