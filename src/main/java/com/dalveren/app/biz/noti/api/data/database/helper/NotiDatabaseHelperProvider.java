package com.dalveren.app.biz.noti.api.data.database.helper;

import org.jetbrains.annotations.NotNull;

/**
 * Exposes the three notification DAOs; none may return null.
 */
public interface NotiDatabaseHelperProvider {
    @NotNull
    NotiPrimaryDao getPrimaryDao();

    @NotNull
    NotiSecondaryDao getSecondaryDao();

    @NotNull
    NotiTertiaryDao getTertiaryDao();
}
