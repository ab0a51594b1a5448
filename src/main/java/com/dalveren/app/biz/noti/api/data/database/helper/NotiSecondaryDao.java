package com.dalveren.app.biz.noti.api.data.database.helper;

/**
 * One of the three notification DAOs that NotiDatabaseHelperProvider exposes; the tree names no
 * member of it.
 */
public interface NotiSecondaryDao {
}
