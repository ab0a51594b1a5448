package com.dalveren.app.biz.home.asyncinflate;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.ixtefen.android.appkit.logging.AppLogger;
import com.dalveren.alpha.alphastart.aspect.TraceMethod;
import com.dalveren.app.biz.home.data.store.HomePreferenceStore;
import com.dalveren.app.biz.home.dependency.HomeDependencyToggles;
import com.dalveren.app.infra.appcontext.AppContextHolder;
import com.dalveren.app.remoteconfig.util.FeatureToggleManager;
import com.dalveren.xmltransform.x2c.X2C;

import java.lang.ref.WeakReference;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Hands out views that were inflated ahead of time, per layout id, and falls back to normal
 * inflation when the pool has none.
 */
public class AsyncInflateManager {

    /**
     * The pool choice is fixed when the manager is built.
     */
    public final AsyncInflatePool pool;
    /**
     * Per layout, records whether the cached view was flagged with hasStateList; this decides the
     * X2C path.
     */
    public final ConcurrentHashMap<Integer, Boolean> asyncFlags;

    public static class SingletonHolder {
        /**
         * Holder idiom: the instance is created lazily, on first access, and the JVM keeps that
         * thread-safe.
         */
        public static final AsyncInflateManager INSTANCE = new AsyncInflateManager();
    }

    public static AsyncInflateManager getInstance() {
        return SingletonHolder.INSTANCE;
    }

    public AsyncInflateManager() {
        AsyncInflatePool pool;
        try {
            // If the toggle lookup throws, the simple pool is used, so building the manager never
            // fails on it.
            pool = HomeDependencyToggles.getBoolean("shopee_performance-android", "fix_async_inflate_pool", true) ?
                new PooledAsyncInflatePool() : new SimpleAsyncInflatePool();
        } catch (Exception e) {
            pool = new SimpleAsyncInflatePool();
        }
        this.pool = pool;
        this.asyncFlags = new ConcurrentHashMap<>();
    }

    public View inflate(Context parent, int resource, ViewGroup root, ViewGroup.LayoutParams params) {
        // Attaches whenever a root is given, the same as LayoutInflater.inflate(resource, root).
        return inflateView(parent, resource, root, root != null, params);
    }

    // use same params & attachToRoot implement with ctx.inflate
    public View inflateView(Context parent, int resource, ViewGroup root, boolean attachToRoot,ViewGroup.LayoutParams params) {
        // Polling takes the view out of the pool, so a pooled view is handed out at most once.
        View originView = pool.poll(resource);

        // count requests and pool hits per layout
        AsyncInflateStats stats = AsyncInflateStats.INSTANCE;
        // Each call adds 1 to the request count and 1 to the hit count only on a pool hit.
        // Example: 10 calls with 4 hits give 10 requests and 4 hits.
        int hitCount = originView != null ? 1 : 0;
        if ((Boolean) AsyncInflateStats.enabled.getValue() && !AsyncInflateStats.reported) {
            String key = stats.getLayoutKey(resource);
            ConcurrentHashMap statMap = AsyncInflateStats.layoutStats;
            Object entry = statMap.get(key);
            if (entry == null) {
                entry = new AsyncInflateStats.LayoutStat(0, 0, 0.0F, 7, null);
                // putIfAbsent lets two threads adding the same key share one entry, so neither
                // count is lost.
                Object existing = statMap.putIfAbsent(key, entry);
                if (existing != null) {
                    entry = existing;
                }
            }
            AsyncInflateStats.LayoutStat layoutStat = (AsyncInflateStats.LayoutStat) entry;
            layoutStat.setRequestCount(layoutStat.getRequestCount() + 1);
            layoutStat.setHitCount(layoutStat.getHitCount() + hitCount);
        }

        Boolean flag = asyncFlags.get(resource);

        if (originView == null) {
            // With no pooled view and no context there is nothing to inflate from, so null is
            // returned.
            if (parent == null) {
                return null;
            }
            View view = null;
            // The X2C path is taken only when the layout was cached with the flag set and the
            // remote toggle is on; otherwise the normal inflater is used.
            if(Boolean.TRUE.equals(flag)) {
                if(FeatureToggleManager.getInstance().isFeatureEnabledWithDefault(
                    "60c79af636be26513bb485f41cc361907d24925071f02555c8e4f36f1956d2ba", false)) {
                    // layouts cached as async are inflated through X2C
                    AppLogger.log("handle by X2C module inflate");
                    view = X2C.inflate(parent, resource, root, attachToRoot);
                }else {
                    view = LayoutInflater.from(parent).inflate(resource,root,attachToRoot);
                }
            }else {
                view = LayoutInflater.from(parent).inflate(resource,root,attachToRoot);
            }
            // Inside this branch attachToRoot is false, so with a root the view only gets the
            // caller's params and is never added here.
            if (!attachToRoot) {
                if (root != null) {
                    if (attachToRoot) {
                        root.addView(view, params);
                    } else {
                        view.setLayoutParams(params);
                    }
                }
            }
            return view;
        } else {
            // Repoints the pooled view's context at the caller, so resources and theme come from
            // the live screen.
            Context context = originView.getContext();

            // point the pooled view's context at the caller's context
            if (context instanceof AsyncInflateContext) {
                ((AsyncInflateContext) context).contextRef = new WeakReference<>(parent);
            }
            if (root != null) {
                // Matches the inflater's contract: when attaching, the root is returned, not the
                // inflated view.
                if (attachToRoot) {
                    root.addView(originView, params);
                    return root;
                } else {
                    originView.setLayoutParams(params);
                }
            }
            return originView;
        }
    }

    /**
     * Returns true only when the async feature is on, both counts are positive, and the stored API
     * level matches the device. The first run stores the level and passes; after an OS update the
     * level is stored again, the cache is cleared and false is returned.
     */
    public boolean validateApiVersionCache(int columnCount, int rowCount) {
        if (!isAsyncInflateEnabled()) {
            return false;
        }
        AppContextHolder.getInstance().getContext();
        if (columnCount > 0 && rowCount > 0) {
            var store = new HomePreferenceStore(AppContextHolder.getInstance().getContext());
            var apiVersion = store.getInt("android_api_version");
            SharedPreferences preferences = store.preferences;
            // A stored 0 means no level was recorded yet. It is written now, and the check below
            // is skipped because apiVersion is still 0.
            if (apiVersion == 0) {
                var os = Build.VERSION.SDK_INT;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor putEditor = editor.putInt("android_api_version", os);
                        if (putEditor != null) {
                            putEditor.apply();
                        }
                    }
                }
            }
            var shouldClear = false;
            int os;
            // Example: stored 30 and device now 33. 33 is stored, the cache is cleared, and false
            // is returned.
            if (apiVersion != 0 && (os = Build.VERSION.SDK_INT) != apiVersion) {
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor putEditor = editor.putInt("android_api_version", os);
                        if (putEditor != null) {
                            putEditor.apply();
                        }
                    }
                }
                shouldClear = true;
            }
            if (shouldClear) {
                store.clearAsyncInflateCache(0);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * The same check as validateApiVersionCache, but a mismatch clears the alternate async inflate
     * cache.
     */
    public boolean validateApiVersionCacheAlt(int columnCount, int rowCount) {
        if (!isAsyncInflateEnabled()) {
            return false;
        }
        AppContextHolder.getInstance().getContext();
        if (columnCount > 0 && rowCount > 0) {
            var store = new HomePreferenceStore(AppContextHolder.getInstance().getContext());
            var apiVersion = store.getInt("android_api_version");
            SharedPreferences preferences = store.preferences;
            if (apiVersion == 0) {
                var os = Build.VERSION.SDK_INT;
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor putEditor = editor.putInt("android_api_version", os);
                        if (putEditor != null) {
                            putEditor.apply();
                        }
                    }
                }
            }
            var shouldClear = false;
            int os;
            if (apiVersion != 0 && (os = Build.VERSION.SDK_INT) != apiVersion) {
                if (preferences != null) {
                    SharedPreferences.Editor editor = preferences.edit();
                    if (editor != null) {
                        SharedPreferences.Editor putEditor = editor.putInt("android_api_version", os);
                        if (putEditor != null) {
                            putEditor.apply();
                        }
                    }
                }
                shouldClear = true;
            }
            if (shouldClear) {
                store.clearAsyncInflateCacheAlt(0);
                return false;
            }
            return true;
        }
        return false;
    }

    /**
     * Reads the lazy feature flag, wrapped in trace markers for startup timing.
     */
    public boolean isAsyncInflateEnabled() {
        TraceMethod.begin("com/dalveren/app/biz/home/asyncinflate/AsyncInflateManager.isNeedAsyncInflate","com/dalveren/app/biz/home/asyncinflate/AsyncInflateManager#isNeedAsyncInflate");
        boolean result = (Boolean) AsyncInflateUtils.featureEnabled.getValue();
        TraceMethod.end("com/dalveren/app/biz/home/asyncinflate/AsyncInflateManager.isNeedAsyncInflate","com/dalveren/app/biz/home/asyncinflate/AsyncInflateManager#isNeedAsyncInflate");
        return result;
    }

    public void cacheView(int layoutResId, View view, boolean hasStateList) {
        // The flag is recorded before the view is pooled, so a poll that finds the view also sees
        // its flag.
        asyncFlags.put(layoutResId,hasStateList);
        pool.put(layoutResId,view);
    }

}
