package com.dalveren.markdownviewv2.base.plugins;

import kotlin.jvm.functions.Function2;

// Gives each span a FixedLineHeightSpan with the owner's margin
public final class ParagraphSpanFactory implements Function2 {
    public final ParagraphPlugin owner;
    
    public ParagraphSpanFactory(ParagraphPlugin owner) {
        this.owner = owner;
    }
    
    @Override
    public final Object invoke(Object configuration, Object props) {
        // Configuration and props are ignored, so every paragraph and list item gets the same
        // spacing.
        return new FixedLineHeightSpan(owner.margin, 0);
    }
}
