package com.dalveren.plugins.inappnotificationinterface.base;

import org.jetbrains.annotations.NotNull;

public interface NotificationMatcher {

    boolean matchesAction(@NotNull String action);

    /**
     * Title and body may be null, so matchers must accept null.
     */
    boolean matchesTitle(String title);

    boolean matchesBody(String body);
}
