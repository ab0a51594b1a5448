package com.otaliastudios.cameraview.size;

/** Stand-in for the fork's size under its shortened names: {@code a} the width, {@code b} the height. */
public class b {
    public final int a;
    public final int b;

    public b(int width, int height) {
        a = width;
        b = height;
    }
}
