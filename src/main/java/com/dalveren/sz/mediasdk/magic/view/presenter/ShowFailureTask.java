package com.dalveren.sz.mediasdk.magic.view.presenter;

/**
 * Forwards a load failure with its code, text and error to the listener.
 */
public final class ShowFailureTask implements Runnable {
    public final MagicPanelPresenterImpl presenter;
    public final String text;
    public final int code;
    public final Throwable error;

    public ShowFailureTask(MagicPanelPresenterImpl presenter, String text, int code, Throwable error) {
        this.presenter = presenter;
        this.text = text;
        this.code = code;
        this.error = error;
    }

    @Override
    public final void run() {
        MagicPanelListener listener = presenter.listener;
        if (listener != null) {
            // The argument order here is code, text, error, which differs from the constructor's
            // text, code, error.
            listener.onLoadFailed(code, text, error);
        }
    }
}
