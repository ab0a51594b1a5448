package com.dalveren.app.biz.user.ui.auth2.password.set.v0;

import kotlin.Pair;
import kotlin.collections.MapsKt;
import kotlin.jvm.functions.Function0;

public final class HelpUrlProvider implements Function0 {
    @Override
    public final Object invoke() {
        // Builds a one-entry map keyed by region code "ID"; only that key has a help article.
        return MapsKt.mapOf(new Pair<>("ID", "https://help.marketplace.example/portal/4/article/183278"));
    }
}
