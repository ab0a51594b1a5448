package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Selects a tab by index and table id when the task runs.
 */
public final class ShowTabTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;
    public final int code;

    public ShowTabTask(MagicPanelPresenterImpl presenter, String text, int code) {
        this.presenter = presenter;
        this.text = text;
        this.code = code;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            // code is the tab index and text is the table id.
            listener.showTab(code, text);
        }
    }
}
