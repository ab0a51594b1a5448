package com.otaliastudios.cameraview;

import java.io.File;

/** Stand-in for the fork's video result: {@code a} the video's file. */
public class q {
    public final File a;

    public q(VideoResult result) {
        a = result.getFile();
    }

    /** What a video is taken with. */
    public static class a {
        public final VideoResult.Stub stub = new VideoResult.Stub();
    }
}
