/*
 * Both helpers build new objects and leave the source take unchanged.
 */
package com.dalveren.sz.mediasdk.voiceover.extension;

import com.dalveren.sz.mediasdk.data.SSZMediaVoiceoverData;
import com.dalveren.sz.mediasdk.voiceover.bean.VoiceOverSoundBean;

/** Helpers over voice-over takes. */
public final class VoiceOverClipExt {
    private VoiceOverClipExt() {
    }

    /** A new take with the same file, range and trim. */
    public static SSZMediaVoiceoverData copy(SSZMediaVoiceoverData src) {
        SSZMediaVoiceoverData dest = new SSZMediaVoiceoverData(src.getPath(), src.getStartMillTime(), src.getEndMillTime());
        // The trim is copied through setTrim, because the constructor takes only the file and the
        // range.
        dest.setTrim(src.getTrimStartMillTime(), src.getTrimEndMillTime());
        return dest;
    }

    /**
     * The take's sound within the range start..end: its range is cut to the bounds and its trim
     * moved by what was cut at the start.
     */
    public static VoiceOverSoundBean toSoundBean(SSZMediaVoiceoverData data, long start, long end, boolean removed) {
        // Example: a take on 1000–5000 with trim 200–4200, cut to 2000–4000, gives range 2000–4000
        // and trim 1200–3200. The 1000 cut at the start moves the trim start, and the trim keeps
        // the range's length.
        long from = Math.max(data.getStartMillTime(), start);
        long to = Math.min(data.getEndMillTime(), end);
        long trimStart = data.getTrimStartMillTime() + (from - data.getStartMillTime());
        return new VoiceOverSoundBean(data.getPath(), from, to, trimStart, trimStart + (to - from), removed);
    }
}
