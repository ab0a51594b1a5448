// Stand-in for the DRE (leego) renderer's contract of a node that translates its page's text.
package com.dalveren.leego.render.common;

public interface DREOperationTranslate {
    void translatePage();

    boolean needCallUpdateNodeValueForJustUpdateTranslate();
}
