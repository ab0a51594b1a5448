/*
 * Turns a scene id into a log name by prefixing it, so 3 becomes "scene_3"; any int works.
 */
package com.dalveren.sz.mmsplayer.player.playerview;

/** Names of play scenes for the pool's logs. */
public final class SceneUtil {
    private SceneUtil() {
    }

    public static String getSceneName(int sceneId) {
        return "scene_" + sceneId;
    }
}
