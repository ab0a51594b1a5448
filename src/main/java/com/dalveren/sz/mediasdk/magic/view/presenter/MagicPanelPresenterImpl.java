/*
 * Holds the magic panel presenter's three collaborators in public fields. Each field can be set or
 * cleared directly, so a reader must check it for null before use.
 */
package com.dalveren.sz.mediasdk.magic.view.presenter;

import com.dalveren.sz.mediasdk.magic.view.callback.MagicPanelViewCallback;
import com.dalveren.sz.mediasdk.magic.view.loader.MagicModelLoader;

/**
 * The magic panel's presenter as its posted tasks reach it: the panel listener, the view callback
 * and the model loader; each may be null while the panel is not bound.
 */
public class MagicPanelPresenterImpl {
    public MagicPanelListener listener;
    public MagicPanelViewCallback viewCallback;
    public MagicModelLoader magicManager;
}
