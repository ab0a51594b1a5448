package com.dalveren.app.biz.noti.api.network.http.data;

/**
 * A badge type's count as the back end sends it; the tree names no field of it.
 */
public class BadgeCountData {
}
