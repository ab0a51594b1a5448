package com.dalveren.app.react.modules.base;

import android.app.Activity;
import android.content.Context;

import com.dalveren.app.container.rn.api.MultiTagReactHost;
import com.dalveren.app.container.rn.api.ShopeeReactHost;
import com.dalveren.app.container.rn.api.lifecycle.LifecycleAwareHelper;
import com.dalveren.app.container.rn.base.ShopeeReactHelper;
import com.dalveren.rncompat.compat.CompatReactApplicationContext;
import com.dalveren.rncompat.compat.CompatReactContextBaseJavaModule;
import com.dalveren.sdk.modules.ui.react.ShopeeHostOwner;

import java.util.List;

/**
 * Base for React modules whose per-host helper is stored on the current activity's host. The key
 * is the instance key plus the module name.
 */
public abstract class BridgeCompatShopeeReactBaseModule<T extends ShopeeReactHelper> extends CompatReactContextBaseJavaModule {
    public abstract T initHelper(ShopeeReactHost host);

    public BridgeCompatShopeeReactBaseModule(CompatReactApplicationContext context) {
        super(context);
    }

    /**
     * Accepts the activity itself as a host, or a host owner that exposes one. Null or any other
     * context gives null, and callers must handle that.
     */
    private static ShopeeReactHost getShopeeReactHost(Context context) {
        if (context instanceof ShopeeReactHost) {
            return (ShopeeReactHost) context;
        }
        if (context instanceof ShopeeHostOwner) {
            return (ShopeeReactHost) ((ShopeeHostOwner) context).getShopeeHost();
        }
        return null;
    }

    public T getHelper() {
        return getHelper(true);
    }

    /**
     * True if the tag matches the host's primary tag, any tag of a multi-tag host, or any tag the
     * activity itself lists. Null tag lists are skipped.
     */
    public boolean isMatchingReactTag(int tag) {
        Activity currentActivity = getCurrentActivity();
        boolean isMatch = false;
        ShopeeReactHost shopeeHost = getShopeeReactHost(currentActivity);
        if (!(currentActivity == null || shopeeHost == null)) {
            isMatch = shopeeHost.getReactTag() == tag;
        }
        if (!isMatch && (shopeeHost instanceof MultiTagReactHost)) {
            List<Integer> reactTags = ((MultiTagReactHost) shopeeHost).getReactTags();
            if (reactTags != null) {
                for (Integer reactTag : reactTags) {
                    if (reactTag.intValue() == tag) {
                        return true;
                    }
                }
            }
        }
        if (!isMatch && (currentActivity instanceof com.dalveren.react.sdk.activity.ReactTagsActivity)) {
            List<Integer> activityReactTags = ((com.dalveren.react.sdk.activity.ReactTagsActivity) currentActivity).getReactTags();
            if (activityReactTags != null) {
                for (Integer activityTag : activityReactTags) {
                    if (activityTag.intValue() == tag) {
                        return true;
                    }
                }
            }
        }
        return isMatch;
    }

    /**
     * With create false, this never builds a helper and returns null when none is stored. It also
     * returns null whenever the activity has no host.
     */
    public T getHelper(boolean create) {
        ShopeeReactHelper helper = null;
        ShopeeReactHost host = getShopeeReactHost(getCurrentActivity());
        if (host != null) {
            helper = host.getShopeeHelper(getCompatReactApplicationContext().getInstanceKey(), getName());
            if (helper == null) {
                if (!create) {
                    return null;
                }
                helper = initHelper(host);
                // The helper is stored before onCreate runs, so a lookup made during onCreate
                // finds it rather than building a second one.
                host.putShopeeHelper(getCompatReactApplicationContext().getInstanceKey(), getName(), helper);
                if (helper instanceof LifecycleAwareHelper) {
                    ((LifecycleAwareHelper) helper).onCreate();
                }
            }
        }
        return (T) helper;
    }
}
