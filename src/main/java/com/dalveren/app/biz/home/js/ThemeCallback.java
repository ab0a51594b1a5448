package com.dalveren.app.biz.home.js;

import com.dalveren.app.commonbiz.baseui.util.theme.ThemeHelper;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.leego.js.core.engine.base.ICallback;

/**
 * Native callback that gives JS the current theme info and ignores its arguments.
 */
public final class ThemeCallback implements ICallback {
    public ThemeCallback() {
    }

    @Override
    public final Object call(Object... objArr) {
        return ThemeHelper.getInstance().getThemeInfo(AppContextHolder.getInstance().getContext());
    }
}
