/*
 * Wraps one StitchAudio made with the entity, so getStitchAudio never returns null; its path
 * starts null and its volume starts at 1.
 */
package com.dalveren.sz.mediasdk.data;

/** The sound of a stitched video laid under an edit. */
public class SSZStitchAudioEntity {
    private final StitchAudio stitchAudio = new StitchAudio();

    public StitchAudio getStitchAudio() {
        return stitchAudio;
    }

    /** The stitched video's audio file and the volume it plays at. */
    public static class StitchAudio {
        public String path;
        public float volume = 1f;

        public float getVolume() {
            return volume;
        }
    }
}
