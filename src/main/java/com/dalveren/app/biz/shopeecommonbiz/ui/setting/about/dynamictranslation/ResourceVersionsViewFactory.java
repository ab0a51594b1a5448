package com.dalveren.app.biz.shopeecommonbiz.ui.setting.about.dynamictranslation;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import com.dalveren.app.biz.shopeecommonbiz.impl.databinding.DynamicTranslationResourceVersionsLayoutBinding;
import com.dalveren.vn.R;

import kotlin.jvm.functions.Function0;

/**
 * Lazy initializer for DynamicTranslationView's binding. It inflates the versions layout, adds it
 * to the parent and binds its views.
 */
public final class ResourceVersionsViewFactory implements Function0 {

    public final Context context;
    public final DynamicTranslationView parent;

    public ResourceVersionsViewFactory(Context context, DynamicTranslationView parent) {
        this.context = context;
        this.parent = parent;
    }

    @Override
    public final Object invoke() {
        LayoutInflater from = LayoutInflater.from(context);
        DynamicTranslationView dynamicTranslationView = this.parent;
        // The view is inflated with attachToRoot false so the inflated view itself comes back. It
        // is then added to the parent explicitly.
        View inflate = from.inflate(R.layout.dynamic_translation_resource_versions_layout, dynamicTranslationView, false);
        dynamicTranslationView.addView(inflate);
        LinearLayout containerView = (LinearLayout) androidx.viewbinding.b.a(R.id.containerView, inflate);
        if (containerView != null) {
            // The layout root must be a ScrollView. It serves as both the root and the scroll view
            // of the binding.
            ScrollView scrollView = (ScrollView) inflate;
            return new DynamicTranslationResourceVersionsLayoutBinding(scrollView, containerView, scrollView);
        }
        // A layout without containerView fails here with a message that names the missing
        // resource.
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(R.id.containerView)));
    }
}
