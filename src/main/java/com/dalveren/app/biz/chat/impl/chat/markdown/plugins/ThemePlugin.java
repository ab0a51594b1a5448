package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.infra.utils.AppInstance;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Overrides theme values with chat colors and the shared stripe width.
 */
public final class ThemePlugin extends io.noties.markwon.a {
    @Override
    public void e(@NotNull io.noties.markwon.core.r.a builder) {
        Context applicationContext = AppInstance.getInstance().getApplicationContext();
        builder.m = 0;
        builder.o = 1;
        // The black09 color goes with the field set to 1 just above.
        builder.n = ContextCompat.getColor(applicationContext, R.color.black09);
        builder.c = 0;
        builder.g = Dimens.STRIPE_WIDTH;
        builder.e = ContextCompat.getColor(applicationContext, R.color.black87);
    }
}
