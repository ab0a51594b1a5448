package com.dalveren.markdownviewv2.base.plugins;

import com.dalveren.markdownviewv2.base.CodeStyle;
import com.dalveren.markdownviewv2.base.ColorHolder;

import org.jetbrains.annotations.NotNull;

// Copies the configured colors into the markwon theme builder
public final class ThemeStylePlugin extends io.noties.markwon.AbstractMarkwonPlugin {
    @NotNull
    public final CodeStyle theme;
    @NotNull
    public final ColorHolder linkConfig;
    public final int codeBlockColor;
    
    public ThemeStylePlugin(@NotNull CodeStyle theme, @NotNull ColorHolder linkConfig, int codeBlockColor) {
        this.theme = theme;
        this.linkConfig = linkConfig;
        this.codeBlockColor = codeBlockColor;
    }
    
    @Override
    public void configureTheme(@NotNull io.noties.markwon.core.MarkwonTheme.Builder builder) {
        // The code text color and background colors are applied to both inline code and code
        // blocks.
        CodeStyle themeLocal = this.theme;
        builder.codeTextColor(themeLocal.color).codeBlockTextColor(themeLocal.color);
        builder.codeBackgroundColor(themeLocal.backgroundColor).codeBlockBackgroundColor(themeLocal.backgroundColor);
        builder.thematicBreakColor(this.linkConfig.color);
        // This comes from the constructor's codeBlockColor parameter, not from the theme.
        builder.thematicBreakHeight(this.codeBlockColor);
    }
}
