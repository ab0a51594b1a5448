package com.dalveren.sz.mmsplayer.v2.player;

import androidx.annotation.Keep;

import com.appsflyer.internal.interfaces.IAFz3z;
import com.dalveren.perf.ShPerfB;
import com.dalveren.sz.mmsplayer.urlgenerate.UrlResult;

import java.io.Serializable;

/**
 * Model for a video's format and player details, bound from JSON by the field names given in the
 * SerializedName annotations.
 */
@Keep
public final class VideoInfo extends com.dalveren.addon.common.JsonModel implements Serializable {

    // Performance hook; when set and it handles a call, the original body is skipped.
    public static IAFz3z perfEntry;

    @com.google.gson.annotations.SerializedName("format")
    public UrlResult format;

    @com.google.gson.annotations.SerializedName("playerInfo")
    public PlayerInfo playerInfo;

    /**
     * Decoder details for one playback; toString gives a log-friendly form.
     */
    public static class PlayerInfo implements Serializable {

        public static IAFz3z perfEntry;

        @com.google.gson.annotations.SerializedName("decodeMethod")
        public int decodeMethod;
        @com.google.gson.annotations.SerializedName("codec")
        public String codec;

        @Override
        public String toString() {
            IAFz3z entry = perfEntry;
            if (entry != null) {
                // The hook receives no arguments; result[0] tells whether it handled the call and
                // result[1] holds the string to return.
                Object[] result = ShPerfB.perf(new Object[0], this, entry, false, 1, new Class[0], String.class);
                if ((Boolean) result[0]) {
                    return (String) result[1];
                }
            }
            final StringBuilder sb = new StringBuilder("PlayerInfo{");
            sb.append("decodeMethod=").append(decodeMethod);
            // A null codec prints as codec='null' rather than failing.
            sb.append(", codec='").append(codec).append('\'');
            sb.append('}');
            return sb.toString();
        }
    }

    /**
     * These keys match the SerializedName values above; if a JSON name is changed, the matching
     * key must change too.
     */
    public static final String KEY_FORMAT = "format";
    public static final String KEY_PLAYER_INFO = "playerInfo";
}
