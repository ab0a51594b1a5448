package com.dalveren.app.biz.shopeecommonbiz.ui.setting.about.dynamictranslation;

import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.app.biz.shopeecommonbiz.impl.databinding.DynamicTranslationResourceVersionsLayoutBinding;
import com.dalveren.app.commonbiz.baseui.ui.base.ViewLifecycle;
import com.dalveren.core.servicerouter.ServiceRouter;
import com.dalveren.dynamictranslation.DynamicTranslationManager;
import com.dalveren.dynamictranslation.data.ResourceInfo;
import com.dalveren.vn.R;

import java.util.List;

import kotlin.Lazy;
import kotlin.LazyKt;

import org.jetbrains.annotations.NotNull;

/**
 * Lists each dynamic-translation resource as "name (version)" with its detail, each followed by a
 * divider. The list is rebuilt on every onShow.
 */
public final class DynamicTranslationView extends LinearLayout implements ViewLifecycle {

    public boolean initialized;
    @NotNull
    public final Lazy bindingLazy;

    public DynamicTranslationView(@NotNull Context context, AttributeSet attributeSet, int i) {
        super(context, attributeSet, i);
        // Nothing is inflated until getBinding is first called, so the versions layout is attached
        // to this view on the first onShow.
        bindingLazy = LazyKt.lazy(new ResourceVersionsViewFactory(context, this));
    }

    private final DynamicTranslationResourceVersionsLayoutBinding getBinding() {
        return (DynamicTranslationResourceVersionsLayoutBinding) bindingLazy.getValue();
    }

    /**
     * Throws IllegalArgumentException if no DynamicTranslationManager is registered, so onShow
     * fails rather than showing an empty list.
     */
    private final DynamicTranslationManager getDynamicTranslationManager() {
        DynamicTranslationManager manager = (DynamicTranslationManager) ServiceRouter.INSTANCE.get(DynamicTranslationManager.class);
        if (manager == null) {
            throw new IllegalArgumentException("Required value was null.".toString());
        }
        return manager;
    }

    @Override
    public void onHide() {
    }

    @Override
    public void onShow() {
        // Clearing first stops repeated onShow calls from stacking duplicate rows. An empty
        // resource list leaves the container empty.
        getBinding().containerView.removeAllViews();
        LinearLayout linearLayout = getBinding().containerView;
        List<ResourceInfo> asList = getDynamicTranslationManager().getResourceInfos();
        for (ResourceInfo resource : asList) {
            ResourceInfo item = resource;
            int index = item.version;
            String name = item.name;
            AppLogger.debug("[_DT_] Adding item for " + name + " (" + index + "): " + item.detail);
            TranslationItemView translationItemView = new TranslationItemView(linearLayout.getContext(), null, 0, 6, null);
            StringBuilder sb = new StringBuilder();
            sb.append(resource.name);
            sb.append(" (");
            sb.append(resource.version);
            sb.append(')');
            translationItemView.setPrimaryText(sb.toString());
            translationItemView.setSelectionText(resource.detail);
            translationItemView.setRightArrowVisibility(false);
            // dp are converted to px with truncation: 8 dp at density 2.625 gives 21 px.
            translationItemView.setPadding(translationItemView.getPaddingLeft(), translationItemView.getPaddingTop(), (int) (8 * getResources().getDisplayMetrics().density), translationItemView.getPaddingBottom());
            // -1 is MATCH_PARENT. Rows are 48 dp high, for example 126 px at density 2.625.
            linearLayout.addView(translationItemView, new LinearLayout.LayoutParams(-1, (int) (48 * getResources().getDisplayMetrics().density)));
            View view = new View(linearLayout.getContext());
            Drawable background = new ColorDrawable(view.getContext().getResources().getColor(R.color.black06));
            view.setBackground(background);
            // A full-width divider 1 dp thick. At density 2.625 the cast truncates it to 2 px.
            linearLayout.addView(view, new LinearLayout.LayoutParams(-1, (int) (1 * getResources().getDisplayMetrics().density)));
        }
    }

    @Override
    public void onDestroy() {
    }

    @Override
    public void onFinishInflate() {
        if (!this.initialized) {
            this.initialized = true;
        }
        super.onFinishInflate();
    }
}
