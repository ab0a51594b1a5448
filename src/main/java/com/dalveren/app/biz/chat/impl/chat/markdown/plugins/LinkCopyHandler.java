package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.text.TextUtils;
import android.view.View;

import com.dalveren.app.commonbiz.baseui.util.ContextHelper;
import com.dalveren.app.commonbiz.baseutils.util.RemoteConfig;

/**
 * Link handler that copies the URL instead of opening it. Null or empty URLs do nothing.
 */
public final class LinkCopyHandler implements io.noties.markwon.LinkResolver {
    @Override
    public final void resolve(View view, String url) {
        if (!TextUtils.isEmpty(url)) {
            RemoteConfig.forContext(ContextHelper.getActivity(view.getContext())).copy(url);
        }
    }
}
