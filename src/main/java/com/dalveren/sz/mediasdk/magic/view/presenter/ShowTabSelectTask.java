package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Shows a tab by index and table id; it behaves the same as ShowTabTask.
 */
public final class ShowTabSelectTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;
    public final int code;

    public ShowTabSelectTask(MagicPanelPresenterImpl presenter, String text, int code) {
        this.presenter = presenter;
        this.text = text;
        this.code = code;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            // code is the index and text is the table id.
            listener.showTab(code, text);
        }
    }
}
