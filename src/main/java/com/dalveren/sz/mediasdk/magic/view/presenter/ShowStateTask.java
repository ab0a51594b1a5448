package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Forwards a state code with its text to the listener.
 */
public final class ShowStateTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;
    public final int code;

    public ShowStateTask(MagicPanelPresenterImpl presenter, String text, int code) {
        this.presenter = presenter;
        this.text = text;
        this.code = code;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            // code is the state and text is the message.
            listener.onStateUpdate(code, text);
        }
    }
}
