package com.dalveren.addons.esim.impl.helper;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Build;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.collections.CollectionsKt;

import org.jetbrains.annotations.NotNull;

/**
 * Picks the system activity that handles the intent held in homeIntent; the intent is built lazily
 * on first use.
 */
public final class EsimActivityResolver {
    @NotNull
    public final Lazy homeIntent;
    @NotNull
    public final PackageManager packageManager;

    public EsimActivityResolver(@NotNull PackageManager packageManager) {
        this.packageManager = packageManager;
        this.homeIntent = LazyKt.lazy(new ScanSourceUtil());
    }

    @SuppressWarnings("unchecked")
    public final ResolveInfo resolveDefaultActivity() {
        // The lookup flag used below requires API 24, so older devices get null.
        if (Build.VERSION.SDK_INT < 24) {
            return null;
        }
        // Restricts candidates to activities from system-installed packages.
        int flags = PackageManager.MATCH_SYSTEM_ONLY;
        ResolveInfo activity = packageManager.resolveActivity((Intent) homeIntent.getValue(), flags);
        // Otherwise the first match in the order below is chosen; null when the query returns
        // none.
        if (activity != null) {
            return activity;
        }
        // Otherwise choose among all matching system activities, ranked by descending
        // priority, then match quality, then preferred order.
        return (ResolveInfo) CollectionsKt.minWithOrNull(
                (Iterable) packageManager.queryIntentActivities((Intent) homeIntent.getValue(), flags),
                new ResolveInfoPreferredOrderComparator(
                new ResolveInfoMatchComparator(new ResolveInfoPriorityComparator())));
    }
}
