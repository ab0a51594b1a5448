package com.dalveren.app.biz.chat.impl.chat.markdown.plugins;

import android.content.Context;

import androidx.core.content.ContextCompat;

import com.ixtefen.android.appkit.tools.helper.Dimens;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.vn.R;

import org.jetbrains.annotations.NotNull;

/**
 * Overrides theme values with chat colors and the shared stripe width.
 */
public final class ThemePlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @Override
    public void configureTheme(@NotNull io.noties.markwon.core.MarkwonTheme.Builder builder) {
        Context applicationContext = AppContextHolder.getInstance().getApplicationContext();
        builder.headingBreakHeight(0);
        builder.thematicBreakHeight(1);
        // The black09 color goes with the field set to 1 just above.
        builder.thematicBreakColor(ContextCompat.getColor(applicationContext, R.color.black09));
        builder.blockMargin(0);
        builder.blockQuoteWidth(Dimens.STRIPE_WIDTH);
        builder.listItemColor(ContextCompat.getColor(applicationContext, R.color.black87));
    }
}
