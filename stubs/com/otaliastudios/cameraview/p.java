package com.otaliastudios.cameraview;

/**
 * Stand-in for the fork's picture result under its shortened names: {@code a} the rotation,
 * {@code b} the size, {@code c} the picture's bytes.
 */
public class p {
    public final int a;
    public final com.otaliastudios.cameraview.size.b b;
    public final byte[] c;

    public p(PictureResult result) {
        a = result.getRotation();
        b = new com.otaliastudios.cameraview.size.b(result.getSize().getWidth(), result.getSize().getHeight());
        c = result.getData();
    }

    /** What a picture is taken with. */
    public static class a {
        public final PictureResult.Stub stub = new PictureResult.Stub();
    }
}
