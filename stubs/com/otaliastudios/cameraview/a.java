package com.otaliastudios.cameraview;

/** Stand-in for the fork's camera error under its shortened names: {@code a} is the reason. */
public class a extends CameraException {
    public final int a;

    public a(int reason) {
        super(reason);
        a = reason;
    }
}
