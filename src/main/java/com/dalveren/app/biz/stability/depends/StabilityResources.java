package com.dalveren.app.biz.stability.depends;

import android.content.Context;

import com.dalveren.app.infra.utils.DensityUtils;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Splash管理View以及资源的封装解耦
 */
public final class StabilityResources {

    @NotNull
    public static final StabilityResources INSTANCE = new StabilityResources();
    /**
     * Looked up by name at class load. The value is 0 when the resource is missing or the lookup
     * throws.
     */
    public static final int splashBackgroundColor = INSTANCE.getResourceId("sp_splash_background", "color");
    /**
     * R fields are fixed at compile time, unlike the name lookups that can yield 0.
     */
    public static final int splashIconViewId = R.id.splashscreen_icon_view;
    public static final int splashLayoutId = R.layout.splash_screen_view;
    public static final int launcherIconDrawableId = INSTANCE.getResourceId("ic_shopee_launcher", "drawable");
    /**
     * 288 dp is converted to pixels once, when the class loads.
     */
    public static final float splashIconSize = DensityUtils.dpToPx(288);

    /**
     * Returns 0 when the resource is not found or when getting the context fails, so callers must
     * treat 0 as "no resource".
     */
    public final int getResourceId(String name, String defType) {
        try {
            Context context = com.dalveren.app.infra.appcontext.AppContextHolder.getInstance().getContext();
            return context.getResources().getIdentifier(name, defType, context.getPackageName());
        } catch (Throwable error) {
            return 0;
        }
    }
}
