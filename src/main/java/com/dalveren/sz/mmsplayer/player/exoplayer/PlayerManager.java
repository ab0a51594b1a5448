/*
 * One eagerly built instance holds the list of PlayerModel entries. obtainPlayerModel reuses an
 * idle matching entry before growing the list up to PlayerPool's limit. createPlayerModel wraps a
 * new LivePlayer on the application context. recycleListeners maps a url to a weakly held
 * listener.
 */
package com.dalveren.sz.mmsplayer.player.exoplayer;

import com.dalveren.sz.mmsplayer.MmsPlayerGlobals;
import com.dalveren.sz.mmsplayer.player.liveplayer.LivePlayer;
import com.dalveren.sz.mmsplayer.player.playerpool.PlayerPool;
import com.dalveren.sz.mmsplayer.player.playerview.PlayerRecycleListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/** The process's pooled players, and who is told when a url's player is taken for another video. */
public class PlayerManager {
    private static final PlayerManager INSTANCE = new PlayerManager();

    public final List<PlayerModel> playerList = new ArrayList<>();
    /**
     * Weak references let a listener be collected when nothing else holds it; its entry then
     * yields null.
     */
    public final Map<String, WeakReference<PlayerRecycleListener>> recycleListeners = new ConcurrentHashMap<>();

    public static PlayerManager getInstance() {
        return INSTANCE;
    }

    @SuppressWarnings("unchecked")
    public static void sort(List list, Comparator comparator) {
        Collections.sort(list, comparator);
    }

    public PlayerModel createPlayerModel(int sceneId) {
        return new PlayerModel(new LivePlayer(MmsPlayerGlobals.getContext()), sceneId);
    }

    /** An unprepared available player of the scene, else a new one while the pool has room (when asked to create). */
    public PlayerModel obtainPlayerModel(int sceneId, boolean create) {
        for (PlayerModel model : playerList) {
            // The first match in list order wins: a model that is not prepared, still available
            // and made for the same scene.
            if (!model.prepared && model.available && model.reuseScene == sceneId) {
                return model;
            }
        }
        // With create false only reuse happens. With a limit of 3 and three busy models, null is
        // returned.
        if (create && playerList.size() < PlayerPool.getMaxPlayers()) {
            PlayerModel model = createPlayerModel(sceneId);
            playerList.add(model);
            return model;
        }
        return null;
    }
}
