package com.otaliastudios.cameraview;

/** Stand-in for the fork's end-of-recording task: gives the screen back the keep-on it had before. */
public class g implements Runnable {
    public final h view;

    public g(h view) {
        this.view = view;
    }

    @Override
    public void run() {
        view.setKeepScreenOn(view.keepScreenOnBefore);
    }
}
